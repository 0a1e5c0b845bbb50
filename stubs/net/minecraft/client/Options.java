// Stand-in for Minecraft's client options.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyUse = new KeyMapping();
}
