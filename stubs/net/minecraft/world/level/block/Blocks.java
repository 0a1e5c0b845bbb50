// Stand-in for Minecraft's vanilla blocks.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block DIRT = new Block("dirt");

    private Blocks() {
    }
}
