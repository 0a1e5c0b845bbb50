// Stand-in for NeoForge's item abilities.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility SHOVEL_DIG = new ItemAbility("shovel_dig");

    private ItemAbilities() {
    }
}
