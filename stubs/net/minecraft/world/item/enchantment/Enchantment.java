// Stand-in for Minecraft's data-driven enchantment.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
