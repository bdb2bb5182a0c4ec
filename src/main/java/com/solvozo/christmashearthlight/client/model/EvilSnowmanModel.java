/*
 * Builds and poses the hostile snowman: a two-ball body pivoted on the ground, a head and two
 * stick arms, all direct children of the root. setupAnim adds the look angles to the head and
 * hands every part to SnowmanMotion.hop for the shared motion. It then turns the arms by the
 * inherited attack progress, and the texture is 64 by 64.
 */
package com.solvozo.christmashearthlight.client.model;

import com.solvozo.christmashearthlight.entity.EvilSnowmanEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/** A hostile snowman: the same stacked shape as the festive one, and its stick arms lash out on attack. */
public class EvilSnowmanModel extends ChristmasModel<EvilSnowmanEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "evil_snowman"), "main");

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;

    public EvilSnowmanModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.leftArm = root.getChild("left_arm");
        this.rightArm = root.getChild("right_arm");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The lower ball spans y 12 to 24 and the upper ball y 3 to 12, both above the pivot on
        // the ground.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16).addBox(-6, -12, -6, 12, 12, 12)
                .texOffs(0, 40).addBox(-5, -21, -5, 10, 9, 10), PartPose.offset(0, 24, 0));
        // The head pivots at y 3, on top of the upper ball, and its 8-pixel cube rises from there.
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8),
                PartPose.offset(0, 3, 0));
        // The left stick runs 10 pixels outward from x 5, tilted 0.5 rad about z; the right stick
        // mirrors it with the opposite sign.
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).addBox(0, -1, -1, 10, 2, 2),
                PartPose.offsetAndRotation(5, 8, 0, 0, 0, -0.5F));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-10, -1, -1, 10, 2, 2),
                PartPose.offsetAndRotation(-5, 8, 0, 0, 0, 0.5F));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(EvilSnowmanEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot += netHeadYaw * Mth.DEG_TO_RAD;
        head.xRot += headPitch * Mth.DEG_TO_RAD;
        SnowmanMotion.hop(body, head, leftArm, rightArm, limbSwing, limbSwingAmount, ageInTicks);
        // Both arms swing forward through the attack and back.
        float strike = Mth.sin(attackTime * Mth.PI) * 1.4F;
        // At attackTime 0.5 the strike is 1.4 rad; the turns are added after hop, so they lie on
        // top of the pose it leaves.
        leftArm.yRot += strike;
        rightArm.yRot -= strike;
    }
}
