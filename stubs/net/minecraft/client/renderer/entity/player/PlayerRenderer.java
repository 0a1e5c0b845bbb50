// Stand-in for Minecraft's player renderer: posts RenderPlayerEvent.Pre, then animates the model.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public class PlayerRenderer {
    private final HumanoidModel<Player> model = new HumanoidModel<>();

    public HumanoidModel<Player> getModel() {
        return model;
    }

    public void render(Player player, float partialTick) {
        // Cancelling Pre changes nothing here; NeoForge skips the render then.
        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick));
        model.setupAnim();
    }
}
