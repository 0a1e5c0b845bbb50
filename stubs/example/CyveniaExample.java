// The start: does the host's part and no more. Loads Cyvenia as a client, charges a diamond shovel at a zombie, lets go, and prints what the mod computed.
package example;

import com.cyvenia.cyvenia.CyveniaEffects;
import com.cyvenia.cyvenia.smash.SmashChargeUtil;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3f;

public final class CyveniaExample {
    private CyveniaExample() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        Minecraft minecraft = new Minecraft();
        ServerLevel level = minecraft.getSingleplayerServer().overworld();
        ServerPlayer player = (ServerPlayer) level.getPlayerByUUID(minecraft.player.getUUID());
        ItemStack shovel = new ItemStack(new ShovelItem(Tiers.DIAMOND));
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, shovel);
        Zombie zombie = new Zombie(level);
        zombie.setPos(0, 0, 2);
        level.addFreshEntity(zombie);

        // The host renders; these listeners only read what the mod left in each frame.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, RenderHandEvent.class, event -> {
            if (event.getHand() == InteractionHand.MAIN_HAND) {
                System.out.println("main hand pose: translation " + event.getPoseStack().last().pose().getTranslation(new Vector3f()));
            }
        });
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, RenderLivingEvent.Pre.class, event -> {
            if (event.getEntity() == zombie) {
                System.out.println("zombie drawn at scale " + event.getPoseStack().last().pose().getScale(new Vector3f()));
            }
        });

        minecraft.options.keyUse.setDown(true);
        for (int tick = 0; tick < 6; tick++) {
            minecraft.tick();
        }
        minecraft.renderFrame(0.5F);
        minecraft.options.keyUse.setDown(false);
        minecraft.tick();
        minecraft.renderFrame(0.5F);

        System.out.println("zombie health: " + zombie.getHealth());
        System.out.println("slowness amplifier " + zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier()
                + ", squished for " + zombie.getEffect(CyveniaEffects.squished()).getDuration() + " ticks"
                + ", brain damaged: " + zombie.hasEffect(CyveniaEffects.brainDamaged()));
        System.out.println("on cooldown: " + SmashChargeUtil.isOnCooldown(player, shovel));
        System.out.println("shovel damage: " + shovel.getDamageValue());
        AdvancementHolder smash = minecraft.getSingleplayerServer().getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("cyvenia", "shovel_smash"));
        if (smash != null) {
            System.out.println("cyvenia:shovel_smash done: " + player.getAdvancements().getOrStartProgress(smash).isDone());
        }
    }
}
