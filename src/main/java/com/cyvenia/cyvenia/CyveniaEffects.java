/*
 * Declares three mob effects through one deferred register keyed to the mod id, and exposes each
 * as a Holder for the effect checks and effect instances used elsewhere. All three are built from
 * one private MobEffect subclass that only passes a category and a color to the base constructor,
 * so the effects add no behavior of their own.
 */
package com.cyvenia.cyvenia;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Mekaniklerin kullandığı status effect kayıtları. Hiçbiri ticking efekti içermiyor;
 * yalnızca işaretçi olarak kullanılıyorlar.
 */
public final class CyveniaEffects {
    /**
     * Must be attached to the mod event bus (CyveniaMod does this) or none of the holders below
     * resolve.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, CyveniaMod.MOD_ID);

    /**
     * Registered under the path shovel_raised in the mod namespace; the supplier runs only when
     * the register fires on the mod bus, not when this class loads.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SHOVEL_RAISED =
            EFFECTS.register("shovel_raised", () -> new CyveniaMobEffect(MobEffectCategory.NEUTRAL, 0x8B7355));

    public static final DeferredHolder<MobEffect, MobEffect> SQUISHED =
            EFFECTS.register("squished", () -> new CyveniaMobEffect(MobEffectCategory.HARMFUL, 0x6B4F2A));

    public static final DeferredHolder<MobEffect, MobEffect> BRAIN_DAMAGED =
            EFFECTS.register("brain_damaged", () -> new CyveniaMobEffect(MobEffectCategory.BENEFICIAL, 0x9ACD32));

    private CyveniaEffects() {
    }

    /**
     * Returns the deferred holder typed as Holder, which hasEffect, getEffect and
     * MobEffectInstance accept directly.
     */
    public static Holder<MobEffect> shovelRaised() {
        return SHOVEL_RAISED;
    }

    public static Holder<MobEffect> squished() {
        return SQUISHED;
    }

    public static Holder<MobEffect> brainDamaged() {
        return BRAIN_DAMAGED;
    }

    private static final class CyveniaMobEffect extends MobEffect {
        private CyveniaMobEffect(MobEffectCategory category, int color) {
            super(category, color);
        }
    }
}
