// Stand-in for the game's humanoid model (the game is not served here): head, arms and legs, posed by look and walk.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;

public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
    public final ModelPart head, rightArm, leftArm, rightLeg, leftLeg;

    public HumanoidModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /**
     * Only look and walk swing are posed in this stub; the game's model also poses crouching,
     * swimming, arm poses and attacks.
     */
    @Override
    public void setupAnim(T state) {
        super.setupAnim(state);
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        float pos = state.walkAnimationPos, speed = state.walkAnimationSpeed;
        rightArm.xRot = Mth.cos(pos * 0.6662F + Mth.PI) * speed;
        leftArm.xRot = Mth.cos(pos * 0.6662F) * speed;
        rightLeg.xRot = Mth.cos(pos * 0.6662F) * 1.4F * speed;
        leftLeg.xRot = Mth.cos(pos * 0.6662F + Mth.PI) * 1.4F * speed;
    }
}
