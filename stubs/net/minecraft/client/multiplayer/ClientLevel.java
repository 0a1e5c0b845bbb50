// Stand-in for Minecraft's client level, on the integrated server's clock.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(MinecraftServer server) {
        super(server, true);
    }
}
