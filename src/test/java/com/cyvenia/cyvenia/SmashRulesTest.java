/*
 * Checks the smash rules without a running world. It covers SmashHitbox membership in arc and
 * sphere, SmashChargeUtil cooldown and gold scaling, ShovelSmashCombat damage by tier and drop
 * bonus, and the payload's VarInt codec. Zombies are built and positioned but never added to the
 * level, and the player is a bare ServerPlayer whose ground state, fall distance and motion are
 * set by hand. Tests compare exact boundary pairs to pin where each limit lies.
 */
package com.cyvenia.cyvenia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvenia.cyvenia.network.SmashChargePayload;
import com.cyvenia.cyvenia.smash.ShovelSmashCombat;
import com.cyvenia.cyvenia.smash.SmashChargeUtil;
import com.cyvenia.cyvenia.smash.SmashHitbox;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SmashRulesTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerPlayer player = new ServerPlayer(server);
    private static final Vec3 EYE = new Vec3(0, 1.62, 0);
    private static final Vec3 SOUTH = new Vec3(0, 0, 1);

    private static ItemStack shovel(Tier tier) {
        return new ItemStack(new ShovelItem(tier));
    }

    private static Tier tier(float attackBonus) {
        // The tier has 100 uses and a chosen attack bonus, so damage can be checked for bonuses no
        // vanilla tier has.
        return new Tier() {
            @Override
            public int getUses() {
                return 100;
            }

            @Override
            public float getAttackDamageBonus() {
                return attackBonus;
            }
        };
    }

    private Zombie zombieAt(double x, double z) {
        return zombieAt(x, 0, z);
    }

    private Zombie zombieAt(double x, double y, double z) {
        Zombie zombie = new Zombie(server.overworld());
        zombie.setPos(x, y, z);
        return zombie;
    }

    @Test
    void arcIsAConeOfItsWidthOutToReachPlusTargetWidth() {
        assertTrue(SmashHitbox.SHOVEL.isInArc(EYE, SOUTH, zombieAt(0, 3)));
        // Two blocks to the side at three ahead falls outside the shovel's cone but inside the
        // wider sword arc.
        assertFalse(SmashHitbox.SHOVEL.isInArc(EYE, SOUTH, zombieAt(2, 3)));
        assertTrue(SmashHitbox.SWORD.isInArc(EYE, SOUTH, zombieAt(2, 3)));
        assertTrue(SmashHitbox.SHOVEL.isInArc(EYE, SOUTH, zombieAt(0, 5.0)));
        // For a target straight ahead, the shovel's reach ends between 5.0 and 5.2 blocks.
        assertFalse(SmashHitbox.SHOVEL.isInArc(EYE, SOUTH, zombieAt(0, 5.2)));
        // Its eyes 0.1 ahead of the player's are too near to count; its middle and feet lie below the cone.
        assertFalse(SmashHitbox.SHOVEL.isInArc(EYE, SOUTH, zombieAt(0, 1.62 - 1.755, 0.1)));
        // HOE_LUCK counts a target directly behind the player, out to between 10.4 and 10.5
        // blocks.
        assertTrue(SmashHitbox.HOE_LUCK.isInArc(EYE, SOUTH, zombieAt(0, -10.4)));
        assertFalse(SmashHitbox.HOE_LUCK.isInArc(EYE, SOUTH, zombieAt(0, -10.5)));
        // Around a given centre the shovel's sphere ends between 4.5 and 4.6 blocks.
        assertTrue(SmashHitbox.SHOVEL.isInSphere(new Vec3(0, 0, 0), zombieAt(0, 4.5)));
        assertFalse(SmashHitbox.SHOVEL.isInSphere(new Vec3(0, 0, 0), zombieAt(0, 4.6)));
    }

    @Test
    void cooldownScalesByItsMultiplierAndGoldHalvesStrength() {
        // The numbers fit a base of 8 ticks times the multiplier: 8 × 0.5 = 4 and 8 × 1.3 = 10.4,
        // giving 10. Gold doubles the cooldown to 8. A tiny multiplier still gives at least 1
        // tick.
        assertEquals(4, SmashChargeUtil.getCooldownTicks(shovel(Tiers.IRON), 0.5F));
        assertEquals(8, SmashChargeUtil.getCooldownTicks(shovel(Tiers.GOLD), 0.5F));
        assertEquals(10, SmashChargeUtil.getCooldownTicks(shovel(Tiers.IRON), 1.3F));
        assertEquals(1, SmashChargeUtil.getCooldownTicks(shovel(Tiers.IRON), 0.01F));
        assertEquals(5.0F, SmashChargeUtil.scaleForGold(shovel(Tiers.GOLD), 10.0F));
        assertEquals(10.0F, SmashChargeUtil.scaleForGold(shovel(Tiers.IRON), 10.0F));
        assertEquals(50, SmashChargeUtil.scaleForGold(shovel(Tiers.GOLD), 100));
        // The int form halves 100 to 50 but keeps 1 at 1 rather than 0.
        assertEquals(1, SmashChargeUtil.scaleForGold(shovel(Tiers.GOLD), 1));
    }

    @Test
    void smashDamageFollowsTheTier() {
        Object[][] cases = {
                {Tiers.WOOD, 4.0F}, {Tiers.STONE, 6.0F}, {Tiers.IRON, 8.0F}, {Tiers.GOLD, 4.0F},
                {Tiers.DIAMOND, 10.0F}, {Tiers.NETHERITE, 12.0F}, {tier(2.6F), 10.0F}, {tier(-5.0F), 4.0F}};
        for (Object[] c : cases) {
            assertEquals((float) c[1], ShovelSmashCombat.getSmashDamage(player, shovel((Tier) c[0])), c[0].toString());
        }
        // An item with no tier adds no bonus.
        assertEquals(0, ShovelSmashCombat.getTierBonus(new ItemStack(new Item())));
    }

    @Test
    void dropBonusIsAddedBeforeTheCritMultiplier() {
        player.setOnGround(false);
        player.fallDistance = 2.0F;
        player.setDeltaMovement(new Vec3(0, -0.2, 0));
        // At 2 blocks there is no drop bonus, so 15 is diamond's 10 × 1.5. At 10 blocks the 39
        // below is (10 + 16) × 1.5.
        assertEquals(15.0F, ShovelSmashCombat.getSmashDamage(player, shovel(Tiers.DIAMOND)));
        player.fallDistance = 10.0F;
        player.setDeltaMovement(new Vec3(0, -0.5, 0));
        assertEquals(39.0F, ShovelSmashCombat.getSmashDamage(player, shovel(Tiers.DIAMOND)));
        // Back on the ground there is neither bonus nor crit.
        player.setOnGround(true);
        assertEquals(10.0F, ShovelSmashCombat.getSmashDamage(player, shovel(Tiers.DIAMOND)));
    }

    @Test
    void actionTravelsAsAVarInt() {
        // Negative and large actions round-trip as well, not only the three defined ones.
        for (int action : new int[] {SmashChargePayload.START, SmashChargePayload.RELEASE, SmashChargePayload.CANCEL, 300, -1}) {
            ByteBuf buffer = Unpooled.buffer();
            SmashChargePayload.STREAM_CODEC.encode(buffer, new SmashChargePayload(action));
            if (action == 300) {
                // 300 in 7-bit groups is 0x2C with the continuation bit (0xAC), then 0x02.
                assertArrayEquals(new byte[] {(byte) 0xAC, 0x02}, ByteBufUtil.getBytes(buffer));
            }
            assertEquals(action, SmashChargePayload.STREAM_CODEC.decode(buffer).action());
            // Decoding reads exactly the bytes that were written and leaves nothing behind.
            assertEquals(0, buffer.readableBytes());
        }
    }
}
