// Stand-in for Minecraft's humanoid model: setupAnim poses the arms from their arm poses, over any angle set before it.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public ArmPose leftArmPose = ArmPose.EMPTY;

    public void setupAnim() {
        pose(rightArm, rightArmPose);
        pose(leftArm, leftArmPose);
    }

    // A standing arm hangs at 0; THROW_SPEAR raises it straight overhead.
    private static void pose(ModelPart arm, ArmPose armPose) {
        arm.xRot = armPose == ArmPose.THROW_SPEAR ? (float) -Math.PI : 0.0F;
        arm.yRot = 0.0F;
        arm.zRot = 0.0F;
    }

    public enum ArmPose {
        EMPTY,
        THROW_SPEAR
    }
}
