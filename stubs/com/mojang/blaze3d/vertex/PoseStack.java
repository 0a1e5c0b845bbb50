// Stand-in for Minecraft's render pose stack.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    /**
     * There is one pose with no pushPose or popPose, unlike Minecraft's stack of poses.
     */
    private final Pose pose = new Pose();

    public void translate(float x, float y, float z) {
        pose.matrix.translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        pose.matrix.scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        pose.matrix.rotate(rotation);
    }

    public Pose last() {
        return pose;
    }

    public static final class Pose {
        private final Matrix4f matrix = new Matrix4f();

        public Matrix4f pose() {
            return matrix;
        }
    }
}
