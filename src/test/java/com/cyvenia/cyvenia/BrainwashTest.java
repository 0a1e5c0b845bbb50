/*
 * Checks the brainwash mechanic on the world HostTest builds. A shovel smash always rolls the
 * brain-damage chance, while a plain hit rolls only when the shovel has Hardness, and level.random
 * is swapped for a fixed float so each roll's outcome is known. A success gives the mob the
 * brain-damaged effect, clears its target and last attacker, and stores the attacker's UUID as its
 * owner. On later ticks the mob targets a threat to that owner. The last test covers
 * AdvancementHelper on its own.
 */
package com.cyvenia.cyvenia;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.cyvenia.smash.AdvancementHelper;
import com.cyvenia.cyvenia.smash.BrainwashedHandler;

import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.enchantment.Enchantment;

import org.junit.jupiter.api.Test;

class BrainwashTest extends HostTest {
    private Holder<Enchantment> hardness() {
        // orElseThrow fails the test at once if the mod's Hardness enchantment is missing from the
        // level's registry.
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(CyveniaEnchantments.HARDNESS).orElseThrow();
    }

    private boolean brainwashed(LivingEntity entity) {
        return entity.hasEffect(CyveniaEffects.brainDamaged());
    }

    private UUID owner(LivingEntity entity) {
        // The owner is read from the key the handler writes into the mob's persistent data.
        return entity.getPersistentData().getUUID("cyvenia.brain_owner");
    }

    private void hit(LivingEntity target, Player attacker) {
        // One point of plain player-attack damage with no charge, so the plain-hit rule applies
        // rather than the smash rule.
        target.hurt(attacker.damageSources().playerAttack(attacker), 1.0F);
    }

    @Test
    void smashHitsAlwaysRollAndASuccessBrainwashes() {
        hold(Tiers.DIAMOND);
        // A roll of 0.10 fails and 0.09 succeeds, so with this unenchanted diamond shovel the
        // threshold lies between them.
        level.random = () -> 0.10F;
        press(4);
        release();
        assertFalse(brainwashed(zombie));

        level.random = () -> 0.09F;
        // A target is set here so the success can be shown to clear it.
        zombie.setTarget(player);
        // These ticks let the first smash's cooldown run out, or the second charge would not
        // start.
        ticks(8);
        press(4);
        release();
        assertTrue(brainwashed(zombie));
        assertNull(zombie.getTarget());
        assertNull(zombie.getLastHurtByMob());
        assertEquals(player.getUUID(), owner(zombie));
        // The success also grants this advancement.
        assertTrue(done("cyvenia", "neenenne"));
    }

    @Test
    void brainDamageChanceFollowsTheHardnessLevel() {
        ItemStack shovel = hold(Tiers.IRON);
        // The array is indexed by Hardness level. Levels 0 and 1 both give 0.10, then each level
        // adds 0.05 up to 0.30 at level 5, and level 6 stays at 0.30.
        float[] chance = {0.10F, 0.10F, 0.15F, 0.20F, 0.25F, 0.30F, 0.30F};
        for (int hardnessLevel = 0; hardnessLevel < chance.length; hardnessLevel++) {
            if (hardnessLevel > 0) {
                shovel.enchant(hardness(), hardnessLevel);
            }
            assertEquals(chance[hardnessLevel], BrainwashedHandler.getBrainDamageChance(level, shovel));
        }
    }

    @Test
    void plainHitsRollOnlyWithHardnessAndANewOwnerOverwrites() {
        // A roll of 0.0 always succeeds, so these checks show only whether a roll happens.
        level.random = () -> 0.0F;
        ItemStack shovel = hold(Tiers.IRON);
        hit(zombie, player);
        // An unenchanted shovel makes a plain hit skip the roll entirely.
        assertFalse(brainwashed(zombie));

        shovel.enchant(hardness(), 1);
        hit(zombie, player);
        assertTrue(brainwashed(zombie));
        assertEquals(player.getUUID(), owner(zombie));

        ServerPlayer other = spawn(new ServerPlayer(server), 1, 0);
        // The other player holds the enchanted shovel only in its off hand, yet its hit still
        // rolls.
        other.setItemInHand(InteractionHand.OFF_HAND, shovel);
        hit(zombie, other);
        // A second success replaces the stored owner instead of keeping the first.
        assertEquals(other.getUUID(), owner(zombie));
    }

    @Test
    void brainwashedMobTargetsTheThreatNearestItsOwner() {
        hold(Tiers.DIAMOND);
        level.random = () -> 0.0F;
        // The pig is 6 blocks north of the owner and targets it, which makes it a threat.
        Pig attacker = spawn(new Pig(level), 0, -6);
        attacker.setTarget(player);
        press(4);
        release();
        assertSame(attacker, zombie.getTarget());
    }

    @Test
    void threatsAreMobsAfterTheOwnerMobsItHurtAndNearbyHostilesButNoPlayer() {
        BrainwashedHandler.applyBrainDamage(player, zombie);
        // A fellow ally of the same owner is no threat, though hostile and near.
        BrainwashedHandler.applyBrainDamage(player, spawn(new Zombie(level), -2, 0));
        // This hostile, 13 blocks out, is too far to count, while the one added later at 10 blocks
        // does count.
        spawn(new Zombie(level), 13, 0);
        ServerPlayer other = spawn(new ServerPlayer(server), 1, 0);
        // A player the owner hurt is still never taken as a threat.
        hit(other, player);
        mc.tick();
        assertNull(zombie.getTarget());

        Zombie hostile = spawn(new Zombie(level), 10, 0);
        mc.tick();
        assertSame(hostile, zombie.getTarget());
        // The pig the owner hurts is 8 blocks from the owner, against the hostile's 10, and it
        // becomes the new target.
        Pig hurtByOwner = spawn(new Pig(level), 0, -8);
        hit(hurtByOwner, player);
        mc.tick();
        assertSame(hurtByOwner, zombie.getTarget());

        Pig nearer = spawn(new Pig(level), 0, -5);
        nearer.setTarget(player);
        // With the owner dead, and later logged out, the zombie keeps its current target. It
        // ignores the nearer pig that targets the owner.
        player.setHealth(0.0F);
        mc.tick();
        assertSame(hurtByOwner, zombie.getTarget());
        player.setHealth(20.0F);
        mc.disconnect();
        mc.tick();
        assertSame(hurtByOwner, zombie.getTarget());
    }

    @Test
    void advancementHelperGrantsOnlyNamedCriteriaAndSkipsUnloadedOnes() {
        // Naming only the advancement grants nothing; its criterion has to be named too.
        AdvancementHelper.award(player, "shovel_smash");
        assertFalse(done("cyvenia", "shovel_smash"));
        AdvancementHelper.award(player, "shovel_smash", "smash");
        assertTrue(done("cyvenia", "shovel_smash"));
        AdvancementHelper.awardMultiBoing(player, "boing");
        // awardMultiBoing awards under the multiboing namespace instead of cyvenia.
        assertTrue(done("multiboing", "boing"));
        // An advancement that is not loaded is skipped without an exception.
        assertDoesNotThrow(() -> AdvancementHelper.award(player, "missing", "brain"));
    }
}
