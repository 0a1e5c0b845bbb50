// Stand-in for Minecraft's shovel.
package net.minecraft.world.item;

import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

public class ShovelItem extends TieredItem {
    public ShovelItem(Tier tier) {
        super(tier);
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) {
        // Only digging here; NeoForge's shovel also flattens and douses.
        return ability == ItemAbilities.SHOVEL_DIG;
    }
}
