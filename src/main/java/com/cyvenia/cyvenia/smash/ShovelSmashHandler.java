/*
 * Tracks per-player shovel charges on the server and turns a release into a smash. startCharge
 * records the hand in CHARGING. onPlayerTick then counts ticks and re-applies the movement slow,
 * the gold attack slow and a short raised effect. releaseSmash removes the entry and calls
 * ShovelSmashCombat.performSmash once the minimum charge is met. cancelCharge clears the same
 * state without smashing when the player dies, logs out, or stops holding a shovel. Right-click
 * uses of a shovel are cancelled, except on blocks while sneaking.
 */
package com.cyvenia.cyvenia.smash;

import com.cyvenia.cyvenia.CyveniaEffects;
import com.cyvenia.cyvenia.CyveniaMod;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class ShovelSmashHandler {
    private static final ResourceLocation CHARGE_SLOW_ID = ResourceLocation.fromNamespaceAndPath(CyveniaMod.MOD_ID, "shovel_charge_slow");
    /**
     * Multiplies total movement speed by 0.75 while charging; the fixed id lets it be checked for
     * and removed.
     */
    private static final AttributeModifier CHARGE_SLOW = new AttributeModifier(
            CHARGE_SLOW_ID, -0.25D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
    );

    /**
     * A present key means the player is charging. Entries leave only through releaseSmash or
     * cancelCharge, which also undo the attribute modifiers and the raised effect.
     */
    private static final Map<UUID, ChargeState> CHARGING = new ConcurrentHashMap<>();

    private ShovelSmashHandler() {
    }

    public static boolean isCharging(Player player) {
        return CHARGING.containsKey(player.getUUID());
    }

    public static int getChargeTicks(Player player) {
        ChargeState state = CHARGING.get(player.getUUID());
        return state == null ? 0 : state.ticks;
    }

    /**
     * Refuses when no shovel is held, when that shovel is on cooldown, or when a charge is already
     * running, so repeat calls never reset the tick count. The main hand wins when both hands hold
     * shovels.
     */
    public static void startCharge(ServerPlayer player) {
        if (player.isSpectator() || !player.isAlive()) return;

        InteractionHand hand = findShovelHand(player);
        if (hand == null) return;

        ItemStack shovel = player.getItemInHand(hand);
        if (SmashChargeUtil.isOnCooldown(player, shovel)) return;
        if (CHARGING.containsKey(player.getUUID())) return;

        CHARGING.put(player.getUUID(), new ChargeState(hand, 0));
        applyChargeSlow(player);
        if (SmashChargeUtil.isGoldTool(shovel)) {
            SmashChargeUtil.applyGoldAttackSlow(player);
        }
        refreshRaisedEffect(player);
    }

    public static void releaseSmash(ServerPlayer player) {
        // Cleanup runs before the null check, so the modifiers and the raised effect are stripped
        // even when no charge was recorded.
        ChargeState state = CHARGING.remove(player.getUUID());
        clearChargeSlow(player);
        SmashChargeUtil.clearGoldAttackSlow(player);
        player.removeEffect(CyveniaEffects.shovelRaised());
        if (state == null) return;

        ItemStack shovel = player.getItemInHand(state.hand);
        // If the charging hand no longer holds a shovel, a shovel from either hand is used
        // instead; the hand passed on is still the recorded one.
        if (!ShovelSmashCombat.isShovel(shovel)) {
            shovel = findShovelStack(player);
        }
        if (shovel.isEmpty()) return;

        int minCharge = SmashChargeUtil.getMinChargeTicks(shovel);
        // A release that comes too early does nothing and records no cooldown. Non-gold shovels
        // need 4 counted ticks, gold needs 8.
        if (state.ticks < minCharge) return;

        player.swing(state.hand, true);
        ShovelSmashCombat.performSmash(player, shovel, state.hand);
    }

    public static void cancelCharge(Player player) {
        if (CHARGING.remove(player.getUUID()) != null) {
            clearChargeSlow(player);
            SmashChargeUtil.clearGoldAttackSlow(player);
            player.removeEffect(CyveniaEffects.shovelRaised());
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Charge ticks are counted only on the server, once per post-tick.
        if (player.level().isClientSide()) return;

        ChargeState state = CHARGING.get(player.getUUID());
        if (state == null) return;

        ItemStack shovel = player.getItemInHand(state.hand);
        // Dying, spectating or swapping the shovel away ends the charge without a smash.
        if (!player.isAlive() || player.isSpectator() || !ShovelSmashCombat.isShovel(shovel)) {
            cancelCharge(player);
            return;
        }

        state.ticks++;
        // Re-applied every tick, so the slows return if something removed them.
        applyChargeSlow(player);
        if (SmashChargeUtil.isGoldTool(shovel)) {
            SmashChargeUtil.applyGoldAttackSlow(player);
        }
        refreshRaisedEffect(player);
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Sneaking keeps the shovel's normal block interaction; otherwise that interaction is
        // cancelled.
        if (event.getEntity().isShiftKeyDown()) {
            return;
        }
        if (ShovelSmashCombat.isShovel(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (ShovelSmashCombat.isShovel(event.getItemStack())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // The cooldown is dropped too, since both maps are static and would otherwise keep the
        // player's entry.
        cancelCharge(event.getEntity());
        SmashChargeUtil.clearCooldown(event.getEntity());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            cancelCharge(player);
        }
    }

    private static InteractionHand findShovelHand(Player player) {
        if (ShovelSmashCombat.isShovel(player.getMainHandItem())) return InteractionHand.MAIN_HAND;
        if (ShovelSmashCombat.isShovel(player.getOffhandItem())) return InteractionHand.OFF_HAND;
        return null;
    }

    private static ItemStack findShovelStack(Player player) {
        if (ShovelSmashCombat.isShovel(player.getMainHandItem())) return player.getMainHandItem();
        if (ShovelSmashCombat.isShovel(player.getOffhandItem())) return player.getOffhandItem();
        return ItemStack.EMPTY;
    }

    private static void applyChargeSlow(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }
        if (!speed.hasModifier(CHARGE_SLOW_ID)) {
            speed.addTransientModifier(CHARGE_SLOW);
        }
    }

    private static void clearChargeSlow(Player player) {
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) {
            speed.removeModifier(CHARGE_SLOW_ID);
        }
    }

    /**
     * The effect is refreshed on every charging tick, so it stays on while charging. It shows no
     * particles and no icon.
     */
    private static void refreshRaisedEffect(Player player) {
        // Short-lived so it lapses on its own soon after charging stops.
        player.addEffect(new MobEffectInstance(CyveniaEffects.shovelRaised(), 10, 0, false, false, false));
    }

    /**
     * The hand is fixed when the charge starts. ticks is the only mutable field and counts server
     * ticks since then.
     */
    private static final class ChargeState {
        private final InteractionHand hand;
        private int ticks;

        private ChargeState(InteractionHand hand, int ticks) {
            this.hand = hand;
            this.ticks = ticks;
        }
    }
}
