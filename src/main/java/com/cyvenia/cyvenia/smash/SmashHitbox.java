/*
 * Describes a weapon's smash area as a reach and a full cone width. isInArc tests a living entity
 * against a forward cone from the eye, and isInSphere tests it against a plain distance from a
 * centre point.
 */
package com.cyvenia.cyvenia.smash;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Per-weapon smash arc used for the charge-release swing.
 *
 * @param reach maximum distance from eye to hit
 * @param angleDegrees full cone width in degrees (360 = omnidirectional)
 */
public record SmashHitbox(float reach, float angleDegrees) {
    public static final SmashHitbox SHOVEL = new SmashHitbox(4.5F, 45F);
    public static final SmashHitbox SWORD = new SmashHitbox(4.0F, 180F);
    public static final SmashHitbox AXE = new SmashHitbox(3.0F, 100F);
    public static final SmashHitbox HOE = new SmashHitbox(3.0F, 30F);
    public static final SmashHitbox HOE_LUCK = new SmashHitbox(10.0F, 360F);
    public static final SmashHitbox PICKAXE = new SmashHitbox(2.0F, 25F);

    public boolean isInArc(Vec3 eye, Vec3 look, LivingEntity entity) {
        // Widths of 359 degrees and up count as a full circle: only distance is checked, padded by
        // the entity's width.
        if (angleDegrees >= 359.0F) {
            return entity.distanceToSqr(eye) <= (reach + entity.getBbWidth()) * (reach + entity.getBbWidth());
        }

        // Compares against half the cone: SHOVEL's 45 degrees gives cos 22.5° ≈ 0.924.
        double minDot = Math.cos(Math.toRadians(angleDegrees * 0.5D));
        double maxDistance = reach + entity.getBbWidth();
        // Body centre, eyes and feet are tried in turn; one point inside both the range and the
        // cone is enough.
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
            if (look.dot(toEntity.normalize()) >= minDot) {
                return true;
            }
        }
        return false;
    }

    public boolean isInSphere(Vec3 center, LivingEntity entity) {
        // Unlike isInArc, this adds no width padding: the entity's position must be within reach
        // of the centre.
        return entity.distanceToSqr(center) <= reach * reach;
    }
}
