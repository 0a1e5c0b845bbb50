/*
 * Carries out a charged shovel smash on the server. performSmash gathers living targets in a box
 * ahead of the player and filters them with an arc test. It then hits each one through
 * smashEntity, using one damage figure from getSmashDamage. That damage starts from a per-tier
 * heart count, is halved for gold, gains a drop-attack bonus and takes a 1.5x crit multiplier, all
 * read from SmashChargeUtil. After the hits it plays swing effects, records the smash for the
 * cooldown and wears the tool, so a swing that hits nothing still costs durability and starts the
 * cooldown.
 */
package com.cyvenia.cyvenia.smash;

import com.cyvenia.cyvenia.CyveniaEffects;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;

public final class ShovelSmashCombat {
    public static final float REACH = 3.5F;
    public static final float HIT_RADIUS = 1.15F;
    public static final int MIN_CHARGE_TICKS = 4;
    public static final int SQUISH_DURATION_TICKS = 100;
    public static final int SLOW_DURATION_TICKS = 100;

    private ShovelSmashCombat() {
    }

    /**
     * A stack counts as a shovel when it supports the shovel dig action, so any item declaring
     * that action qualifies; empty stacks are rejected first.
     */
    public static boolean isShovel(ItemStack stack) {
        return !stack.isEmpty() && stack.canPerformAction(ItemAbilities.SHOVEL_DIG);
    }

    /**
     * Order matters: gold halving applies only to the tier base, the drop bonus is added unscaled,
     * and the crit multiplier applies last to the sum. Example: a diamond shovel falling fast with
     * fallDistance 3 gives (2+3)*2 = 10, plus 6 = 16, times 1.5 = 24; a gold shovel on the ground
     * gives (2+2)*2 = 8, halved to 4.
     */
    public static float getSmashDamage(Player player, ItemStack stack) {
        int hearts = 2 + getTierBonus(stack);
        float damage = hearts * 2.0F;
        // Gold plays tuned at 50% of full strength.
        damage = SmashChargeUtil.scaleForGold(stack, damage);
        damage += SmashChargeUtil.getDropAttackDamageBonus(player);
        if (SmashChargeUtil.isCritSmash(player)) {
            damage *= 1.5F;
        }
        return damage;
    }

    /**
     * Gold returns the same bonus as iron because getSmashDamage halves gold afterwards. Tiers
     * outside the six listed fall back to their attack damage bonus, rounded and clamped at 0.
     * Non-tiered shovels get 0, which leaves the 2-heart base.
     */
    public static int getTierBonus(ItemStack stack) {
        if (stack.getItem() instanceof TieredItem tieredItem) {
            Tier tier = tieredItem.getTier();
            if (tier == Tiers.WOOD) return 0;
            if (tier == Tiers.STONE) return 1;
            if (tier == Tiers.IRON) return 2;
            if (tier == Tiers.GOLD) return 2;
            if (tier == Tiers.DIAMOND) return 3;
            if (tier == Tiers.NETHERITE) return 4;
            return Math.max(0, Math.round(tier.getAttackDamageBonus()));
        }
        return 0;
    }

    public static void performSmash(Player player, ItemStack shovel, InteractionHand hand) {
        // Hitting, effects and cooldown run only on the server; a client-side call does nothing.
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }

        // Crit and drop state are read once before any hit, because smashEntity's fall immunity
        // zeroes fallDistance, which would turn later crit checks false partway through the swing.
        boolean crit = SmashChargeUtil.isCritSmash(player);
        boolean dropAttack = SmashChargeUtil.isDropAttack(player);
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        Vec3 tip = eye.add(look.scale(SmashHitbox.SHOVEL.reach()));
        // Broad phase: the player's box is stretched 4.5 blocks along the look vector, then padded
        // 1.15 sideways and 0.75 vertically, so targets reaching into the swing path are gathered
        // before the finer arc test.
        AABB searchBox = player.getBoundingBox()
                .expandTowards(look.scale(SmashHitbox.SHOVEL.reach()))
                .inflate(HIT_RADIUS, 0.75D, HIT_RADIUS);
        List<LivingEntity> targets = level.getEntitiesOfClass(LivingEntity.class, searchBox,
                entity -> entity != player && entity.isAlive() && !entity.isSpectator() && isInShovelSmashArc(eye, look, entity));
        // Nearest targets come first, but every listed target is still hit, so the order only
        // decides the sequence of damage, effects and sounds.
        targets.sort(Comparator.comparingDouble(entity -> entity.distanceToSqr(player)));

        // One damage value, computed before any hit, is shared by every target in the swing.
        float damage = getSmashDamage(player, shovel);
        boolean hitSomething = false;
        for (LivingEntity target : targets) {
            if (smashEntity(player, level, target, shovel, damage, dropAttack)) {
                hitSomething = true;
            }
        }

        playSmashEffects(level, player, tip, hitSomething);
        // Recorded even when nothing was hit, so a whiff also starts the cooldown; base tool wear
        // is 2 before the crit and drop multipliers.
        SmashChargeUtil.markSmashUsed(player);
        SmashChargeUtil.hurtTool(player, shovel, hand, 2, crit, dropAttack);
        player.causeFoodExhaustion(0.15F);
    }

    /**
     * Tries three points on the target (body centre, eyes, feet) and accepts the first whose
     * distance from the eye lies between 0.15 and reach plus width plus 0.5. That point must also
     * have a dot product of at least 0.45 with the look vector, about 63 degrees off-axis.
     * Example: reach 4.5 and width 0.6 allow up to 5.6 blocks.
     */
    private static boolean isInShovelSmashArc(Vec3 eye, Vec3 look, LivingEntity entity) {
        double maxDistance = SmashHitbox.SHOVEL.reach() + entity.getBbWidth() + 0.5D;
        Vec3[] samplePoints = new Vec3[] {
                entity.position().add(0.0D, entity.getBbHeight() * 0.5D, 0.0D),
                entity.getEyePosition(),
                entity.position()
        };
        for (Vec3 point : samplePoints) {
            Vec3 toEntity = point.subtract(eye);
            double distance = toEntity.length();
            if (distance < 0.15D || distance > maxDistance) {
                continue;
            }
            if (look.dot(toEntity.normalize()) >= 0.45D) {
                return true;
            }
        }
        return false;
    }

    private static boolean smashEntity(Player player, ServerLevel level, LivingEntity target, ItemStack shovel, float damage, boolean dropAttack) {
        DamageSource source = player.damageSources().playerAttack(player);
        // Clearing invulnerability frames lets the hit land even if the target was hurt a moment
        // ago.
        target.invulnerableTime = 0;
        target.hurt(source, damage);
        if (dropAttack) {
            // Every hit during a drop attack renews 40 ticks of fall immunity and clears the
            // player's fallDistance.
            SmashChargeUtil.grantFallImmunity(player, 40);
        }

        BrainwashedHandler.tryBrainDamage(player, level, target, shovel, true);

        if (player instanceof ServerPlayer serverPlayer) {
            AdvancementHelper.award(serverPlayer, "shovel_smash", "smash");
        }

        // Horizontal motion is cut to 20% and vertical motion is replaced by a downward shove,
        // stronger on a drop attack. Setting hurtMarked makes the server send the new velocity to
        // clients.
        target.setDeltaMovement(target.getDeltaMovement().multiply(0.2D, 0.0D, 0.2D).add(0.0D, dropAttack ? -0.55D : -0.35D, 0.0D));
        target.hurtMarked = true;

        // Gold halves both durations, from 100 ticks to 50. The slowness effect uses amplifier 1,
        // which is level II.
        int slowTicks = SmashChargeUtil.scaleForGold(shovel, SLOW_DURATION_TICKS);
        int squishTicks = SmashChargeUtil.scaleForGold(shovel, SQUISH_DURATION_TICKS);
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, slowTicks, 1, false, true, true));
        target.addEffect(new MobEffectInstance(CyveniaEffects.squished(), squishTicks, 0, false, false, true));

        spawnSquishParticles(level, target);
        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                dropAttack ? SoundEvents.MACE_SMASH_GROUND : SoundEvents.ANVIL_LAND,
                SoundSource.PLAYERS, dropAttack ? 1.0F : 0.55F, 0.7F + level.random.nextFloat() * 0.2F);
        // Always true once reached, so any target in the list marks the swing as a hit.
        return true;
    }

    /**
     * Drop state is read again here; it depends only on the player's vertical speed, which the
     * hits do not change. A hit gets the heavier sound and more particles.
     */
    private static void playSmashEffects(ServerLevel level, Player player, Vec3 tip, boolean hitSomething) {
        boolean dropAttack = SmashChargeUtil.isDropAttack(player);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                hitSomething || dropAttack ? SoundEvents.MACE_SMASH_GROUND : SoundEvents.PLAYER_ATTACK_SWEEP,
                SoundSource.PLAYERS, hitSomething ? 1.0F : 0.7F, hitSomething ? 0.9F : 1.1F);
        level.sendParticles(ParticleTypes.CRIT, tip.x, tip.y, tip.z, hitSomething ? 18 : 8, 0.25D, 0.15D, 0.25D, 0.25D);
        level.sendParticles(ParticleTypes.SWEEP_ATTACK, tip.x, tip.y - 0.2D, tip.z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                tip.x, tip.y - 0.3D, tip.z, hitSomething ? 20 : 8, 0.3D, 0.1D, 0.3D, 0.08D);
    }

    /**
     * Dirt spread scales with the target's width, so larger mobs get a wider burst.
     */
    private static void spawnSquishParticles(ServerLevel level, LivingEntity target) {
        double x = target.getX();
        double y = target.getY() + 0.1D;
        double z = target.getZ();
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, Blocks.DIRT.defaultBlockState()),
                x, y, z, 28, target.getBbWidth() * 0.45D, 0.05D, target.getBbWidth() * 0.45D, 0.12D);
        level.sendParticles(ParticleTypes.CLOUD, x, y, z, 8, 0.35D, 0.05D, 0.35D, 0.02D);
    }
}
