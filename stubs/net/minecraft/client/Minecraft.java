// Stand-in for Minecraft's client with its integrated server: input, client tick, logout and a rendered frame.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final MinecraftServer server = new MinecraftServer();

    public Minecraft() {
        // Starts with a level and a player already in place; Minecraft has neither until a world
        // is joined.
        level = new ClientLevel(server);
        player = new LocalPlayer(level);
        server.overworld().addFreshEntity(new ServerPlayer(server, player));
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    // One game tick: the client tick, then the integrated server's.
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // The server ticks on the client thread, right after the client; Minecraft's integrated
        // server runs on its own thread.
        server.tick();
    }

    // Use with the main hand, on a block or in the air; false when a listener cancelled it.
    public boolean startUseItem(boolean onBlock) {
        ICancellableEvent event = onBlock
                ? NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND))
                : NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        return !event.isCanceled();
    }

    public void disconnect() {
        Player serverPlayer = server.overworld().getPlayerByUUID(player.getUUID());
        server.overworld().getAllEntities().remove(serverPlayer);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        player = null;
        level = null;
    }

    // The client sees the server's entities, with the local player standing for its server self.
    public void renderFrame(float partialTick) {
        for (InteractionHand hand : InteractionHand.values()) {
            NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, new PoseStack(), partialTick));
        }
        // Walks the integrated server's entities; Minecraft renders those of its own ClientLevel.
        for (Entity entity : server.overworld().getAllEntities()) {
            LivingEntity living = entity.getUUID().equals(player.getUUID()) ? player : (LivingEntity) entity;
            if (living instanceof Player shown) {
                new PlayerRenderer().render(shown, partialTick);
            }
            NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living, partialTick, new PoseStack()));
        }
    }
}
