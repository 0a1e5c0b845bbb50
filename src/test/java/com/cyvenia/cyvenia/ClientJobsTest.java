/*
 * Drives the shovel smash from the client's use key on the HostTest world. Holding the key
 * charges, and the charge is tracked both by ShovelSmashClient and by ShovelSmashHandler on the
 * server through SmashChargePayload actions. Letting go smashes what the player faces: it deals
 * damage, knocks the target down, applies slowness and squish, wears the shovel, adds exhaustion,
 * starts a cooldown and grants an advancement. Other tests cover queued payload handling, which
 * right-clicks the mod takes, the drop-attack crit, gold's longer charge and weaker hit, and the
 * ways a charge is cancelled: a screen, a changed item, death and logout.
 */
package com.cyvenia.cyvenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.cyvenia.network.SmashChargePayload;
import com.cyvenia.cyvenia.smash.ShovelSmashClient;
import com.cyvenia.cyvenia.smash.ShovelSmashHandler;
import com.cyvenia.cyvenia.smash.SmashChargeUtil;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class ClientJobsTest extends HostTest {
    private double speed() {
        return player.getAttribute(Attributes.MOVEMENT_SPEED).getValue();
    }

    private void send(int action) {
        // The payload's work is queued, so its effect appears only after a server tick, as the
        // payload test shows.
        PacketDistributor.sendToServer(new SmashChargePayload(action));
    }

    @Test
    void startRegistersTheEffectsAndThePayload() {
        // These were registered by ModLoader.load in HostTest's @BeforeAll.
        assertNotNull(CyveniaEffects.shovelRaised().value());
        assertNotNull(CyveniaEffects.squished().value());
        assertNotNull(CyveniaEffects.brainDamaged().value());
        assertEquals("2", PayloadRegistrar.playToServer(SmashChargePayload.TYPE.id()).version());
    }

    @Test
    void holdingUseChargesAndLettingGoSmashes() {
        ItemStack shovel = hold(Tiers.DIAMOND);
        press(4);
        assertTrue(ShovelSmashClient.isLocalCharging());
        // Four held ticks leave the client with three counted ticks, while the server counts all
        // four. With the 0.5 partial tick the progress is (3 + 0.5) / 4 = 0.875.
        assertEquals(0.875F, ShovelSmashClient.getChargeProgress(0.5F), 1e-6);
        assertEquals(4, ShovelSmashHandler.getChargeTicks(player));
        // Charging cuts movement speed by a quarter, from 0.1 to 0.075, and release restores 0.1.
        assertEquals(0.075, speed(), 1e-9);
        assertEquals(4.0, player.getAttribute(Attributes.ATTACK_SPEED).getValue(), 1e-9);
        assertTrue(player.hasEffect(CyveniaEffects.shovelRaised()));

        release();
        assertFalse(ShovelSmashClient.isLocalCharging());
        assertFalse(ShovelSmashHandler.isCharging(player));
        assertEquals(0.1, speed(), 1e-9);
        assertFalse(player.hasEffect(CyveniaEffects.shovelRaised()));
        assertEquals(InteractionHand.MAIN_HAND, player.swingingArm);
        // The diamond smash deals 10, taking the zombie from 20 to 10.
        assertEquals(10.0F, zombie.getHealth());
        assertEquals(-0.35, zombie.getDeltaMovement().y, 1e-9);
        // Amplifier 1 is Slowness II.
        assertEquals(1, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        // 100 ticks, already counted down once by the tick that smashed.
        assertEquals(99, zombie.getEffect(CyveniaEffects.squished()).getDuration());
        assertTrue(SmashChargeUtil.isOnCooldown(player, shovel));
        // Each smash costs the diamond shovel 2 points of wear and the player 0.15 exhaustion.
        assertEquals(2, shovel.getDamageValue());
        assertEquals(0.15F, player.getFoodData().getExhaustionLevel(), 1e-6);
        assertTrue(done("cyvenia", "shovel_smash"));
    }

    @Test
    void payloadWorkIsQueuedAndOddPayloadsAreDropped() {
        hold(Tiers.IRON);
        // START is only queued, so the charge starts only after server.tick.
        send(SmashChargePayload.START);
        assertFalse(ShovelSmashHandler.isCharging(player));
        server.tick();
        assertTrue(ShovelSmashHandler.isCharging(player));

        // Action 7 is no known action, so the server drops it.
        send(7);
        // A CANCEL handled with a context whose player is the client's own player, and not the
        // server player, also leaves the server player's charge running.
        SmashChargePayload.handle(new SmashChargePayload(SmashChargePayload.CANCEL), new IPayloadContext() {
            @Override
            public Player player() {
                return mc.player;
            }

            @Override
            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
        server.tick();
        assertTrue(ShovelSmashHandler.isCharging(player));
        send(SmashChargePayload.CANCEL);
        server.tick();
        assertFalse(ShovelSmashHandler.isCharging(player));
    }

    @Test
    void shovelRightClickIsTakenUnlessSneakingOnABlock() {
        // startUseItem returns true when the click is left to the game and false when the mod
        // takes it; the argument says whether a block is targeted. With an empty hand the click is
        // left to the game.
        assertTrue(mc.startUseItem(false));
        hold(Tiers.WOOD);
        assertFalse(mc.startUseItem(false));
        assertFalse(mc.startUseItem(true));
        mc.player.setShiftKeyDown(true);
        // Only sneaking on a block hands a shovel's click back to the game.
        assertTrue(mc.startUseItem(true));
        assertFalse(mc.startUseItem(false));
    }

    @Test
    void dropAttackHitGivesFortyTicksOfFallImmunity() {
        ItemStack shovel = hold(Tiers.DIAMOND);
        zombie.setHealth(40.0F);
        press(4);
        // Airborne after a 6-block fall and still moving down, the release lands as a crit with a
        // drop bonus.
        player.setOnGround(false);
        player.fallDistance = 6.0F;
        player.setDeltaMovement(new Vec3(0, -0.8, 0));
        release();
        // (10 + 6 * 2) * 1.5 for the crit; wear 2 * 1.1 * 1.5 = 3.3 rounds to 3.
        assertEquals(7.0F, zombie.getHealth(), 1e-5);
        assertEquals(3, shovel.getDamageValue());
        // The hit clears fall distance and starts the immunity.
        assertEquals(0.0F, player.fallDistance);

        land();
        // The release is tick 0. This landing is tick 40 and is still safe, and the next landing
        // at tick 41 takes damage.
        ticks(38);
        land();
        assertEquals(20.0F, player.getHealth());
        land();
        // Five blocks of fall cost 5 - 3 = 2 health once immunity is over.
        assertEquals(18.0F, player.getHealth());
    }

    private void land() {
        // Each landing sets 5 blocks of fall on the ground and ticks once so the game applies fall
        // damage.
        player.setOnGround(true);
        player.fallDistance = 5.0F;
        mc.tick();
    }

    @Test
    void goldChargesLongerHitsAtHalfStrengthAndCoolsDownLonger() {
        hold(Tiers.GOLD);
        // Gold needs more than seven ticks, and while charging it halves attack speed to 2.0.
        press(7);
        assertEquals(2.0, player.getAttribute(Attributes.ATTACK_SPEED).getValue(), 1e-9);
        release();
        assertEquals(20.0F, zombie.getHealth());
        assertEquals(4.0, player.getAttribute(Attributes.ATTACK_SPEED).getValue(), 1e-9);

        press(8);
        release();
        // Eight ticks are enough; gold deals 4 damage and squishes for half of diamond's 100
        // ticks, 50 counted down to 49.
        assertEquals(16.0F, zombie.getHealth());
        assertEquals(49, zombie.getEffect(CyveniaEffects.squished()).getDuration());

        // During gold's cooldown a START payload is refused.
        send(SmashChargePayload.START);
        server.tick();
        assertFalse(ShovelSmashHandler.isCharging(player));
        // The key stays held through the cooldown. Once the cooldown ends, a charge starts without
        // a fresh press.
        press(14);
        assertFalse(ShovelSmashClient.isLocalCharging());
        press(1);
        assertTrue(ShovelSmashHandler.isCharging(player));
    }

    @Test
    void screenCancelsWithoutASmash() {
        hold(Tiers.DIAMOND);
        press(5);
        // Opening a screen mid-charge cancels on both sides, so the later release deals no damage.
        mc.screen = new Screen();
        mc.tick();
        assertFalse(ShovelSmashClient.isLocalCharging());
        assertFalse(ShovelSmashHandler.isCharging(player));
        mc.screen = null;
        release();
        assertEquals(20.0F, zombie.getHealth());
    }

    @Test
    void chargeEndsWhenTheShovelLeavesTheHandOrThePlayerDies() {
        hold(Tiers.DIAMOND);
        press(2);
        // A tiered item that is not a shovel ends the charge on the next server tick and restores
        // speed.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new TieredItem(Tiers.DIAMOND)));
        server.tick();
        assertFalse(ShovelSmashHandler.isCharging(player));
        assertEquals(0.1, speed(), 1e-9);

        hold(Tiers.DIAMOND);
        send(SmashChargePayload.START);
        server.tick();
        // Lethal damage ends a running charge.
        player.hurt(player.damageSources().fall(), 100.0F);
        assertFalse(ShovelSmashHandler.isCharging(player));
    }

    @Test
    void smashHitsOnlyWhatThePlayerFaces() {
        hold(Tiers.DIAMOND);
        Pig north = spawn(new Pig(level), 0, -2);
        // A yaw of 180 faces north, so the pig 2 blocks north is hit and the zombie behind the
        // player is not.
        player.setYRot(180.0F);
        press(4);
        release();
        assertEquals(10.0F, north.getHealth());
        assertEquals(20.0F, zombie.getHealth());
    }

    @Test
    void creativeTakesNoWear() {
        player.getAbilities().instabuild = true;
        ItemStack shovel = hold(Tiers.DIAMOND);
        press(4);
        release();
        assertEquals(10.0F, zombie.getHealth());
        // Creative mode still deals full damage but leaves the shovel unworn.
        assertEquals(0, shovel.getDamageValue());
    }

    @Test
    void logoutCancelsTheChargeAndClearsTheCooldown() {
        ItemStack shovel = hold(Tiers.DIAMOND);
        press(4);
        release();
        // Logging out clears the cooldown the smash started.
        mc.disconnect();
        assertFalse(SmashChargeUtil.isOnCooldown(player, shovel));

        // startWorld builds a fresh world so the second half starts with a new charge.
        startWorld();
        hold(Tiers.DIAMOND);
        press(2);
        mc.disconnect();
        assertFalse(ShovelSmashHandler.isCharging(player));
        assertEquals(0.1, speed(), 1e-9);
        // With the connection gone the client ends its charge without sending anything.
        mc.tick();
        assertFalse(ShovelSmashClient.isLocalCharging());
    }
}
