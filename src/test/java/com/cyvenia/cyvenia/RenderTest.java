/*
 * Renders frames after charges and smashes and reads what the mod's render listeners left behind.
 * It checks three things: the first-person hand pose, the raised arm on the player model, and the
 * scale given to squished mobs. LOWEST-priority listeners record each hand's or entity's pose
 * matrix after the mod's own listeners have run. A hand or entity the mod leaves alone keeps the
 * identity matrix. The squish fades over its last 20 ticks by (ticks left + partial) / 20, capped
 * at 1.
 */
package com.cyvenia.cyvenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RenderTest extends HostTest {
    // What each rendered frame left behind, read after the mod's listeners ran.
    private static final Map<Object, Matrix4f> POSES = new HashMap<>();
    private static final Map<Player, HumanoidModel<?>> MODELS = new HashMap<>();
    // The raised arm after the model's own animation: THROW_SPEAR, straight overhead.
    private static final float RAISED = (float) -Math.PI;

    @BeforeAll
    static void watchFrames() {
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, RenderHandEvent.class,
                event -> POSES.put(event.getHand(), event.getPoseStack().last().pose()));
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, RenderLivingEvent.Pre.class,
                event -> POSES.put(event.getEntity(), event.getPoseStack().last().pose()));
        // The model is saved per player so each arm rotation can be read after the frame.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, RenderPlayerEvent.Pre.class,
                event -> MODELS.put(event.getEntity(), event.getRenderer().getModel()));
    }

    private static Vector3f translation(Object key) {
        return POSES.get(key).getTranslation(new Vector3f());
    }

    private static Vector3f scale(Object key) {
        return POSES.get(key).getScale(new Vector3f());
    }

    @Test
    void chargingRaisesTheShovelAndSquishedMobsAreDrawnFlat() {
        ItemStack shovel = hold(Tiers.DIAMOND);
        ServerPlayer other = spawn(new ServerPlayer(server), 2, 0);
        other.setItemInHand(InteractionHand.MAIN_HAND, shovel);
        // The other player gets the raised effect directly and never charges, yet its arm is
        // raised too.
        other.addEffect(new MobEffectInstance(CyveniaEffects.shovelRaised(), 10, 0, false, false, false));
        press(2);
        mc.renderFrame(0.5F);
        // (1 tick + 0.5) / 4 = 0.375, squared for the first-person raise.
        float raise = 0.375F * 0.375F;
        assertTrue(translation(InteractionHand.MAIN_HAND).equals(new Vector3f(0.12F * raise, 0.35F * raise + 0.08F, -0.18F * raise), 1e-6F));
        // Only the hand holding the charging shovel is moved; the off hand keeps the identity
        // pose.
        assertEquals(new Matrix4f(), POSES.get(InteractionHand.OFF_HAND));
        assertEquals(RAISED, MODELS.get(mc.player).rightArm.xRot);
        assertEquals(RAISED, MODELS.get(other).rightArm.xRot);

        press(2);
        release();
        mc.renderFrame(0.0F);
        // Right after the smash 99 ticks remain, which gives a fade of 1. That is the full squish:
        // 1 + 0.45 wide and 1 - 0.72 tall.
        assertTrue(scale(zombie).equals(new Vector3f(1.45F, 0.28F, 1.45F), 1e-6F));
        // 99 - 89 = 10 ticks remain, inside the fading last 20.
        ticks(89);
        mc.renderFrame(0.5F);
        // 10 ticks left: (10 + 0.5) / 20 = 0.525 of the squish.
        assertTrue(scale(zombie).equals(new Vector3f(1.0F + 0.525F * 0.45F, 1.0F - 0.525F * 0.72F, 1.0F + 0.525F * 0.45F), 1e-6F));
    }

    @Test
    void leftHandedAndOffHandChargesAreMirrored() {
        mc.player.setMainArm(HumanoidArm.LEFT);
        hold(Tiers.DIAMOND);
        press(5);
        mc.renderFrame(0.0F);
        // Five held ticks give four counted ticks, a full 4 / 4 raise. The whole 0.12 sideways
        // offset is therefore mirrored to -0.12 for a left-handed player.
        assertEquals(-0.12F, translation(InteractionHand.MAIN_HAND).x, 1e-6);
        assertEquals(RAISED, MODELS.get(mc.player).leftArm.xRot);
        assertEquals(0.0F, MODELS.get(mc.player).rightArm.xRot);

        startWorld();
        // The shovel is only in the off hand of a right-handed player, so the pose and the raised
        // arm move to the left side.
        mc.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(new ShovelItem(Tiers.IRON)));
        press(5);
        mc.renderFrame(0.0F);
        assertEquals(new Matrix4f(), POSES.get(InteractionHand.MAIN_HAND));
        assertEquals(-0.12F, translation(InteractionHand.OFF_HAND).x, 1e-6);
        assertEquals(RAISED, MODELS.get(mc.player).leftArm.xRot);
    }

    @Test
    void aNearlyFadedSquishIsNotDrawn() {
        zombie.addEffect(new MobEffectInstance(CyveniaEffects.squished(), 0, 0, false, false, true));
        // With duration 0 the fade is 0.2 / 20 = 0.01 at this partial tick, which is not drawn. At
        // 0.3 it is 0.015, which is drawn.
        mc.renderFrame(0.2F);
        assertEquals(new Matrix4f(), POSES.get(zombie));
        mc.renderFrame(0.3F);
        assertEquals(1.0F - 0.015F * 0.72F, scale(zombie).y, 1e-6);
    }
}
