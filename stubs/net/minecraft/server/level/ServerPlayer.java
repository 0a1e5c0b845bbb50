// Stand-in for Minecraft's server-side player.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /**
     * A new one for each player object here, so progress starts empty; Minecraft's ServerPlayer
     * takes it from the server's player list.
     */
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server) {
        super(server.overworld());
        this.server = server;
    }

    public ServerPlayer(MinecraftServer server, Player client) {
        super(server.overworld(), client);
        this.server = server;
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }
}
