// Stand-in for Minecraft's player attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    /**
     * Set to a player's base speed; Minecraft's attribute default is 0.7.
     */
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute(0.1D));
    public static final Holder<Attribute> ATTACK_SPEED = Holder.direct(new Attribute(4.0D));

    private Attributes() {
    }
}
