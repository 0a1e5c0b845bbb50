/*
 * Turns mobs hit with a shovel into allies of the player who hit them. A hit rolls a chance that
 * depends on the shovel's HARDNESS level. On success the target gets BRAIN_DAMAGED and stores the
 * attacker's UUID in its persistent data. On each server tick, every mob that has the effect looks
 * around its owner for the nearest threat and retargets onto it. The same class also cancels fall
 * damage for players that SmashChargeUtil reports as immune. The effect decides whether a mob acts
 * as an ally, while the stored UUID decides whom it serves.
 */
package com.cyvenia.cyvenia.smash;

import com.cyvenia.cyvenia.CyveniaEffects;
import com.cyvenia.cyvenia.CyveniaEnchantments;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Brainwashed mekaniği: kürekle vurulan hedefe şansa bağlı olarak BRAIN_DAMAGED
 * effect'i uygulanır ve vuran oyuncu sahibi olarak kaydedilir. Etkilenen mob,
 * sahibine yakın olup onu tehdit eden varlıkları hedef alır.
 *
 * - HARDNESS seviyesine göre şans: 0→%10, I→%10, II→%15, III→%20, IV→%25, V+→%30.
 * - Normal vuruşta yalnızca HARDNESS'lı kürek şans kontrolü yapar.
 * - Tekrar uygulanırsa sahiplik üzerine yazılır.
 */
public final class BrainwashedHandler {
    private static final String OWNER_UUID_KEY = "cyvenia.brain_owner";

    private BrainwashedHandler() {
    }

    public static float getBrainDamageChance(Level world, ItemStack shovel) {
        int level = CyveniaEnchantments.getLevel(world, shovel, CyveniaEnchantments.HARDNESS);
        // Catches the unenchanted case before the switch, because the switch has no case 0 and
        // would otherwise send level 0 to the 0.30 default.
        if (level <= 0) return 0.10f;
        return switch (level) {
            case 1 -> 0.10f;
            case 2 -> 0.15f;
            case 3 -> 0.20f;
            case 4 -> 0.25f;
            default -> 0.30f;
        };
    }

    /** Şans tutarsa hedefe brain damage uygular ve advancement verir. */
    public static void tryBrainDamage(Player player, ServerLevel level, LivingEntity target, ItemStack shovel, boolean fromSmash) {
        float chance = getBrainDamageChance(level, shovel);
        // The chance is computed first, but a normal hit with an unenchanted shovel returns here.
        // Smash hits still roll at level 0, using the 0.10 chance.
        if (!fromSmash && CyveniaEnchantments.getLevel(level, shovel, CyveniaEnchantments.HARDNESS) <= 0) return;
        // nextFloat lies in [0, 1), so with a 0.20 chance a roll of 0.13 succeeds and a roll of
        // exactly 0.20 fails.
        if (level.getRandom().nextFloat() >= chance) return;
        applyBrainDamage(player, target);

        if (player instanceof ServerPlayer serverPlayer) {
            // Grants the brain criterion of cyvenia:neenenne on every successful roll, not only
            // the first one.
            AdvancementHelper.award(serverPlayer, "neenenne", "brain");
        }
    }

    /** Hedefe effect uygular ve sahibini kaydeder. */
    public static void applyBrainDamage(Player owner, LivingEntity target) {
        // Fiilen kalıcı süre
        target.addEffect(new MobEffectInstance(CyveniaEffects.brainDamaged(), 536870911, 0, false, true, true));
        // Clearing the target and the last attacker drops the mob's aggression toward the owner,
        // who has just hurt it, so the tick handler can pick a new target.
        if (target instanceof Mob mob) {
            mob.setTarget(null);
            mob.setLastHurtByMob(null);
        }
        // Overwrites any earlier owner, so the most recent successful hit decides ownership; the
        // key is saved with the entity's persistent data.
        target.getPersistentData().putUUID(OWNER_UUID_KEY, owner.getUUID());
    }

    // --- Event'ler ---

    @SubscribeEvent
    public static void onFallDamage(LivingIncomingDamageEvent event) {
        // Only players are considered; every other entity takes fall damage normally.
        if (!(event.getEntity() instanceof Player player)) return;
        // Both conditions must hold: immune players still take non-fall damage, and cancelling the
        // incoming event means the fall damage is never applied.
        if (SmashChargeUtil.hasFallImmunity(player) && event.getSource().is(DamageTypes.FALL)) {
            player.fallDistance = 0;
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMobTick(EntityTickEvent.Post event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (!mob.hasEffect(CyveniaEffects.brainDamaged())) return;
        // Targeting runs only on the server; client copies of the mob return here.
        if (mob.level().isClientSide()) return;

        // A mob that has the effect but no stored owner, for example one given the effect by other
        // means, does nothing.
        UUID ownerId = mob.getPersistentData().hasUUID(OWNER_UUID_KEY)
                ? mob.getPersistentData().getUUID(OWNER_UUID_KEY) : null;
        if (ownerId == null) return;

        // The lookup only searches players in the mob's own level, so an owner who is offline or
        // in another dimension leaves the mob idle.
        Player owner = mob.level().getPlayerByUUID(ownerId);
        if (owner == null || !owner.isAlive()) return;

        LivingEntity threat = findThreat(mob, owner, 16.0);
        // The target is replaced only by a different threat; when no threat is found, the mob
        // keeps whatever target it already has.
        if (threat != null && mob.getTarget() != threat) {
            mob.setTarget(threat);
        }
    }

    /**
     * Searches a box around the owner, not the ally, grown by range in every direction, and
     * returns the entity closest to the owner that isThreatToOwner accepts, or null. With range 16
     * around a 0.6-wide player, the box is about 32.6 blocks across.
     */
    private static LivingEntity findThreat(Mob ally, Player owner, double range) {
        AABB box = owner.getBoundingBox().inflate(range);
        List<LivingEntity> nearby = ally.level().getEntitiesOfClass(LivingEntity.class, box,
                e -> e != owner && e != ally && e.isAlive());
        return nearby.stream()
                .filter(e -> isThreatToOwner(ally, owner, e))
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(owner)))
                .orElse(null);
    }

    /**
     * The rules run in order and the first match wins. Players never count. A mob that targets the
     * owner or was last hurt by the owner counts. Any Enemy counts when it is within 12 blocks.
     * Anything else counts only if the owner was the last to hurt it.
     */
    private static boolean isThreatToOwner(Mob ally, Player owner, LivingEntity entity) {
        if (entity instanceof Player) return false;
        // Nor are fellow allies brainwashed by the same owner.
        if (entity.hasEffect(CyveniaEffects.brainDamaged()) && entity.getPersistentData().hasUUID(OWNER_UUID_KEY)
                && owner.getUUID().equals(entity.getPersistentData().getUUID(OWNER_UUID_KEY))) return false;
        if (entity instanceof Mob mob) {
            if (mob.getTarget() == owner) return true;
            if (mob.getLastHurtByMob() == owner) return true;
        }
        // Compares squared distances, so 144 stands for 12 blocks. An enemy 13 blocks away gives
        // 169 and is skipped, even though the 16-block search box contains it.
        if (entity instanceof Enemy) return entity.distanceToSqr(owner) < 12 * 12;
        // For non-hostile entities only the last attacker matters, so hurting a passive animal
        // sends allies after it.
        return entity.getLastHurtByMob() == owner;
    }

    /** Oyuncu HARDNESS'lı kürekle normal vuruş yapınca şans kontrolü. */
    @SubscribeEvent
    public static void onNormalShovelHit(LivingDamageEvent.Post event) {
        // Runs after damage is applied. The shovel is read from the player's hands, not from the
        // damage source, so any damage this player causes while holding a shovel qualifies.
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        LivingEntity target = event.getEntity();
        if (!(player.level() instanceof ServerLevel level)) return;

        ItemStack shovel = findShovelUsed(player);
        if (shovel.isEmpty()) return;
        // Returning here also means tryBrainDamage never computes a chance for an unenchanted
        // shovel on a normal hit.
        if (CyveniaEnchantments.getLevel(player.level(), shovel, CyveniaEnchantments.HARDNESS) <= 0) return;

        tryBrainDamage(player, level, target, shovel, false);
    }

    /**
     * Prefers the main hand; the off hand is used only when the main hand holds no shovel, and
     * EMPTY means neither hand does.
     */
    private static ItemStack findShovelUsed(Player player) {
        ItemStack mainHand = player.getMainHandItem();
        if (ShovelSmashCombat.isShovel(mainHand)) return mainHand;
        ItemStack offHand = player.getOffhandItem();
        if (ShovelSmashCombat.isShovel(offHand)) return offHand;
        return ItemStack.EMPTY;
    }
}
