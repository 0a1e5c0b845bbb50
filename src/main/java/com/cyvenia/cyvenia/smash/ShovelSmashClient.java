/*
 * Client side of the shovel smash charge. On each client tick it watches the use key and the held
 * shovel, keeps a local charging flag and tick count, and tells the server through
 * SmashChargePayload when a charge starts, is released or is cancelled. The same static state
 * drives the first-person hand raise and the local player's third-person arm pose; other players'
 * poses come from the SHOVEL_RAISED effect instead. Entities with SQUISHED are drawn flattened and
 * widened, easing back during the last 20 ticks of the effect. All state is static and belongs to
 * the single local player.
 */
package com.cyvenia.cyvenia.smash;

import com.cyvenia.cyvenia.CyveniaEffects;
import com.cyvenia.cyvenia.network.SmashChargePayload;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ShovelSmashClient {
    /**
     * True from the tick START is sent until stopCharging runs; the render handlers read this flag
     * rather than the key state.
     */
    private static boolean localCharging;
    /**
     * Counts ticks held since START, starting at 0 on the start tick; stopCharging resets it.
     */
    private static int localChargeTicks;
    /**
     * Hand holding the shovel being charged, refreshed on each charging tick so a shovel moved
     * between hands still animates; the MAIN_HAND default applies only before the first charge.
     */
    private static InteractionHand chargeHand = InteractionHand.MAIN_HAND;

    private ShovelSmashClient() {
    }

    public static boolean isLocalCharging() {
        return localCharging;
    }

    /**
     * Turns ticks held into a 0 to 1 fraction of the shovel's minimum charge ticks, adding the
     * partial tick for smooth frames. For example, 6 ticks plus 0.5 against a minimum of 13 gives
     * 0.5, and any time past the minimum stays at 1.
     */
    public static float getChargeProgress(float partialTick) {
        if (!localCharging) {
            return 0.0f;
        }
        Minecraft minecraft = Minecraft.getInstance();
        ItemStack shovel = minecraft.player != null ? minecraft.player.getItemInHand(chargeHand) : ItemStack.EMPTY;
        int minTicks = SmashChargeUtil.getMinChargeTicks(shovel);
        return Mth.clamp((localChargeTicks + partialTick) / minTicks, 0.0f, 1.0f);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Losing the player or level ends a charge without a packet: the connection is gone, and
        // the server cancels the charge on logout.
        if (player == null || minecraft.level == null) {
            if (localCharging) {
                stopCharging(false, false);
            }
            return;
        }

        // An open screen, such as chat or the inventory, sends CANCEL rather than RELEASE and
        // blocks charging until the screen closes.
        if (minecraft.screen != null) {
            if (localCharging) {
                stopCharging(true, false);
            }
            return;
        }

        boolean useHeld = minecraft.options.keyUse.isDown();
        InteractionHand hand = findShovelHand(player);
        boolean canCharge = useHeld && hand != null && player.isAlive() && !player.isSpectator();
        ItemStack shovel = player.getItemInHand(hand != null ? hand : InteractionHand.MAIN_HAND);

        // Cooldown sürerken charge başlatılmaz.
        if (canCharge && hand != null && SmashChargeUtil.isOnCooldown(player, shovel)) {
            canCharge = false;
        }

        if (canCharge) {
            // START is sent only once, on the first tick the conditions hold; later ticks only
            // count up.
            if (!localCharging) {
                localCharging = true;
                localChargeTicks = 0;
                chargeHand = hand;
                PacketDistributor.sendToServer(new SmashChargePayload(SmashChargePayload.START));
            } else {
                localChargeTicks++;
                chargeHand = hand;
            }
        } else if (localCharging) {
            // Releasing the key, moving the shovel out of both hands, dying or entering spectator
            // all end the charge as a RELEASE.
            stopCharging(true, true);
        }
    }

    /**
     * Clears the local state before any packet is sent; notifyServer false sends nothing, and
     * release chooses RELEASE over CANCEL.
     */
    private static void stopCharging(boolean notifyServer, boolean release) {
        localCharging = false;
        localChargeTicks = 0;
        if (notifyServer) {
            PacketDistributor.sendToServer(new SmashChargePayload(
                    release ? SmashChargePayload.RELEASE : SmashChargePayload.CANCEL));
        }
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null || !localCharging) return;
        // Yalnız charging hand dönüyor.
        if (event.getHand() != chargeHand) {
            return;
        }

        // Squaring the progress eases the motion in: at half progress the raise is 0.25, so the
        // shovel moves slowly at first and quickly near a full charge.
        float progress = getChargeProgress(event.getPartialTick());
        float raise = progress * progress; // 0→1 quad easing
        // Even at progress 0, the translate below lifts the hand by the constant 0.08.
        PoseStack pose = event.getPoseStack();

        boolean rightHanded = player.getMainArm() == HumanoidArm.RIGHT;
        boolean mainHandRender = event.getHand() == InteractionHand.MAIN_HAND;
        // side is 1 when the rendered hand sits on the right and -1 when on the left, mirroring
        // the sideways offsets; a left-handed player's main hand gives -1.
        float side = (rightHanded == mainHandRender) ? 1.0f : -1.0f;

        // 1) Kolu öne ve yukarı doğru uzat
        pose.translate(side * 0.12f * raise, 0.35f * raise + 0.08f, -0.18f * raise);
        // 2) Kürek başı aşağı veya öne dönsün
        pose.mulPose(Axis.XP.rotationDegrees(-95.0f * raise));
        // 3) Hafif yana tilt
        pose.mulPose(Axis.ZP.rotationDegrees(side * -18.0f * raise));
        pose.mulPose(Axis.YP.rotationDegrees(side * 8.0f * raise));
    }

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Applies to every rendered player: the local player while charging, and any other player
        // while they have SHOVEL_RAISED.
        if (!isRaisingShovel(player)) {
            return;
        }

        HumanoidModel<?> model = event.getRenderer().getModel();
        boolean rightHanded = player.getMainArm() == HumanoidArm.RIGHT;
        // The main hand is raised if it holds a shovel, otherwise the off hand. The model arm is
        // the right arm when the main-hand test and right-handedness agree, so a right-handed
        // player's off hand maps to the left arm.
        InteractionHand raisedHand = ShovelSmashCombat.isShovel(player.getMainHandItem()) ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        boolean modelRightArm = raisedHand == InteractionHand.MAIN_HAND == rightHanded;
        float amount = 1.0f;
        // Other players have no local progress, so they are drawn fully raised; only the local
        // player's arm follows the charge.
        if (player == Minecraft.getInstance().player) {
            amount = getChargeProgress(event.getPartialTick());
        }
        // -2.6 radians is roughly 149 degrees, swinging the arm up overhead. The model's animation
        // runs after this event and overwrites these angles, so the THROW_SPEAR arm pose is what
        // raises the arm on screen, fully.
        float armRot = -2.6f * amount;
        if (modelRightArm) {
            model.rightArmPose = HumanoidModel.ArmPose.THROW_SPEAR;
            model.rightArm.xRot = armRot;
            model.rightArm.yRot = -0.15f * amount;
            model.rightArm.zRot = 0.05f * amount;
        } else {
            model.leftArmPose = HumanoidModel.ArmPose.THROW_SPEAR;
            model.leftArm.xRot = armRot;
            model.leftArm.yRot = 0.15f * amount;
            model.leftArm.zRot = -0.05f * amount;
        }
    }

    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Any living entity with SQUISHED is scaled, players included.
        if (!entity.hasEffect(CyveniaEffects.squished())) {
            return;
        }

        MobEffectProgress progress = getSquishProgress(entity, event.getPartialTick());
        if (progress.amount <= 0.01f) {
            return;
        }

        PoseStack pose = event.getPoseStack();
        // At full amount, height scales to 0.28 and width to 1.45; at half amount, flatten is 0.64
        // and widen is 1.225.
        float flatten = Mth.lerp(progress.amount, 1.0f, 0.28f);
        float widen = Mth.lerp(progress.amount, 1.0f, 1.45f);
        // Raises the model by the lost height fraction times the bounding box height times 0.05,
        // so a 2-block-tall entity at full squish rises 0.072 blocks.
        pose.translate(0.0f, (1.0f - flatten) * entity.getBbHeight() * 0.05f, 0.0f);
        pose.scale(widen, flatten, widen);
    }

    /**
     * The local player counts as raising from local state alone, independent of the effect; anyone
     * else needs SHOVEL_RAISED.
     */
    private static boolean isRaisingShovel(Player player) {
        if (player == Minecraft.getInstance().player && localCharging) {
            return true;
        }
        return player.hasEffect(CyveniaEffects.shovelRaised());
    }

    /**
     * The main hand wins when both hands hold shovels; null means neither does, and that blocks
     * charging.
     */
    private static InteractionHand findShovelHand(Player player) {
        ItemStack mainHand = player.getMainHandItem();
        ItemStack offHand = player.getOffhandItem();
        if (ShovelSmashCombat.isShovel(mainHand)) {
            return InteractionHand.MAIN_HAND;
        }
        if (ShovelSmashCombat.isShovel(offHand)) {
            return InteractionHand.OFF_HAND;
        }
        return null;
    }

    /**
     * Returns full squish while more than 20 ticks remain, then fades linearly: 10 ticks left plus
     * a 0.5 partial tick gives 0.525. A missing effect gives 0.
     */
    private static MobEffectProgress getSquishProgress(LivingEntity entity, float partialTick) {
        MobEffectInstance instance = entity.getEffect(CyveniaEffects.squished());
        if (instance == null) {
            return new MobEffectProgress(0.0f);
        }
        int duration = instance.getDuration();
        if (duration > 20) {
            return new MobEffectProgress(1.0f);
        }
        return new MobEffectProgress(Mth.clamp((duration + partialTick) / 20.0f, 0.0f, 1.0f));
    }

    private record MobEffectProgress(float amount) {
    }
}
