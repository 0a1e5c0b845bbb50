/*
 * Holds the shared rules for weapon smashes: gold detection and halving, minimum charge and
 * cooldown lengths, crit and drop-attack tests, fall immunity, a gold attack-speed slow and tool
 * wear. Two static maps keyed by player UUID hold the last smash game time and the end time of
 * fall immunity. markSmashUsed must run after a smash for isOnCooldown to see it, and
 * grantFallImmunity must run before hasFallImmunity reports true. All timing uses level game time
 * in ticks.
 */
package com.cyvenia.cyvenia.smash;

import com.cyvenia.cyvenia.CyveniaMod;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;

/**
 * Cooldown + crit + durability helpers shared across Cyvenia weapon smashes.
 */
public final class SmashChargeUtil {
    /** Minimum charge before release fires. */
    public static final int MIN_CHARGE_TICKS = 4;

    /** Base smash cooldown in ticks (gold requires double time). */
    public static final int BASE_COOLDOWN_TICKS = 8;

    private static final ResourceLocation GOLD_ATTACK_SPEED_ID = ResourceLocation.fromNamespaceAndPath(CyveniaMod.MOD_ID,
            "gold_smash_slow");
    /**
     * Halves total attack speed while a gold tool is charging.
     */
    private static final AttributeModifier GOLD_ATTACK_SLOW =
            new AttributeModifier(
                    GOLD_ATTACK_SPEED_ID, -0.5D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    private static final Map<UUID, Long> LAST_SMASH_GAME_TIME = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> FALL_IMMUNE_UNTIL = new ConcurrentHashMap<>();

    private SmashChargeUtil() {
    }

    public static boolean isGoldTool(ItemStack stack) {
        return stack.getItem() instanceof TieredItem tiered
                && tiered.getTier() == Tiers.GOLD;
    }

    public static int getMinChargeTicks(ItemStack tool) {
        return isGoldTool(tool) ? MIN_CHARGE_TICKS * 2 : MIN_CHARGE_TICKS;
    }

    public static int getCooldownTicks(ItemStack tool) {
        return isGoldTool(tool) ? BASE_COOLDOWN_TICKS * 2 : BASE_COOLDOWN_TICKS;
    }

    /**
     * The scaled cooldown is rounded and never drops below 1 tick. Gold (16) with multiplier 0.5
     * gives 8; any multiplier small enough to round to 0 gives 1.
     */
    public static int getCooldownTicks(ItemStack tool, float cooldownMultiplier) {
        return Math.max(1, Math.round(getCooldownTicks(tool) * cooldownMultiplier));
    }

    /** Gold plays tuned at 50% of intended tool strength (damage, slow duration, etc.). */
    public static float scaleForGold(ItemStack tool, float value) {
        return isGoldTool(tool) ? value * 0.5F : value;
    }

    /**
     * Integer halving floors and keeps at least 1: 100 gives 50, and 1 stays 1.
     */
    public static int scaleForGold(ItemStack tool, int value) {
        return isGoldTool(tool) ? Math.max(1, value / 2) : value;
    }

    public static boolean isOnCooldown(Player player, ItemStack tool) {
        return isOnCooldown(player, tool, 1.0F);
    }

    /**
     * No recorded smash means no cooldown. The window is measured against the tool passed now, so
     * switching tools changes its length. Example: a non-gold smash at tick 100 blocks through
     * tick 107 (elapsed 7 < 8) and allows another at 108.
     */
    public static boolean isOnCooldown(Player player, ItemStack tool, float cooldownMultiplier) {
        Long last = LAST_SMASH_GAME_TIME.get(player.getUUID());
        if (last == null) {
            return false;
        }
        return player.level().getGameTime() - last < getCooldownTicks(tool, cooldownMultiplier);
    }

    public static void markSmashUsed(Player player) {
        LAST_SMASH_GAME_TIME.put(player.getUUID(), player.level().getGameTime());
    }

    public static void clearCooldown(Player player) {
        LAST_SMASH_GAME_TIME.remove(player.getUUID());
    }

    /**
     * Strong smash while airborne and falling (drop / mace-style slam).
     */
    public static boolean isCritSmash(Player player) {
        // Any fall distance while airborne counts, with no minimum speed.
        return !player.onGround() && player.fallDistance > 0.0F;
    }

    /**
     * Fast downward smash while airborne (drop attack: bonus damage, fall immunity).
     */
    public static boolean isDropAttack(Player player) {
        // Unlike a crit, this needs real downward speed, below -0.35 blocks per tick.
        return !player.onGround() && player.getDeltaMovement().y < -0.35D;
    }

    /** Extra damage for drop attacks based on fall distance (capped). */
    public static float getDropAttackDamageBonus(Player player) {
        if (!isDropAttack(player)) {
            return 0.0F;
        }
        // Fall distance is capped at 8, so the bonus runs from 0 to 16.
        return Math.min(player.fallDistance, 8.0F) * 2.0F;
    }

    public static void grantFallImmunity(Player player, int ticks) {
        // Immunity lasts through tick now plus ticks inclusive. Zeroing fallDistance also drops
        // any fall already built up.
        FALL_IMMUNE_UNTIL.put(player.getUUID(), player.level().getGameTime() + ticks);
        player.fallDistance = 0.0F;
    }

    public static boolean hasFallImmunity(Player player) {
        Long until = FALL_IMMUNE_UNTIL.get(player.getUUID());
        if (until == null) {
            return false;
        }
        // Expired entries are removed when they are looked up.
        if (player.level().getGameTime() > until) {
            FALL_IMMUNE_UNTIL.remove(player.getUUID());
            return false;
        }
        return true;
    }

    public static void applyGoldAttackSlow(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (speed != null && !speed.hasModifier(GOLD_ATTACK_SPEED_ID)) {
            speed.addTransientModifier(GOLD_ATTACK_SLOW);
        }
    }

    public static void clearGoldAttackSlow(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.ATTACK_SPEED);
        if (speed != null) {
            speed.removeModifier(GOLD_ATTACK_SPEED_ID);
        }
    }

    public static void hurtTool(Player player, ItemStack tool, InteractionHand hand, int amount, boolean crit, boolean dropAttack) {
        // Creative players and non-positive amounts cause no wear.
        if (player.getAbilities().instabuild || amount <= 0) {
            return;
        }
        // The wear multipliers stack before rounding, and the result is never below 1. A base of 2
        // gives 2.2 → 2 on a crit, 3 on a drop, and 3.3 → 3 on both.
        float wear = amount;
        if (crit) {
            wear *= 1.1F;
        }
        if (dropAttack) {
            wear *= 1.5F;
        }
        int damage = Math.max(1, Math.round(wear));
        tool.hurtAndBreak(damage, player, LivingEntity.getSlotForHand(hand));
    }
}
