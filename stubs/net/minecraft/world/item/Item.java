// Stand-in for Minecraft's item.
package net.minecraft.world.item;

import net.neoforged.neoforge.common.ItemAbility;

public class Item {
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
        return false;
    }
}
