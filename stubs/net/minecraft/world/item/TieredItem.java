// Stand-in for Minecraft's tiered tool item.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier) {
        this.tier = tier;
    }

    public Tier getTier() {
        return tier;
    }
}
