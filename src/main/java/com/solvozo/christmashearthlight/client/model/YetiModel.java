package com.solvozo.christmashearthlight.client.model;

import com.solvozo.christmashearthlight.entity.YetiEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/**
 * The yeti: a broad torso with a belly, a head with a hinged jaw, long arms and short legs, named
 * as {@link YetiAnimations} addresses them. Walk and look are set first, then every clip whose
 * animation state has been started adds its keys on top.
 */
public class YetiModel extends ChristmasModel<YetiEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "yeti"), "main");

    private final ModelPart head;
    private final ModelPart armLeft;
    private final ModelPart armRight;
    private final ModelPart legLeft;
    private final ModelPart legRight;

    public YetiModel(ModelPart root) {
        super(root);
        ModelPart body = root.getChild("body");
        this.head = body.getChild("head");
        this.armLeft = body.getChild("arm_l");
        this.armRight = body.getChild("arm_r");
        this.legLeft = root.getChild("leg_l");
        this.legRight = root.getChild("leg_r");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body pivots at the hips (y = 14); head and arms hang off it so they follow its lean.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-8, -16, -5, 16, 16, 10), PartPose.offset(0, 14, 0));
        body.addOrReplaceChild("belly", CubeListBuilder.create().texOffs(52, 0).addBox(-6, -5, -2, 12, 10, 3),
                PartPose.offset(0, -6, -5));
        PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 26)
                .addBox(-5, -9, -6, 10, 9, 9), PartPose.offset(0, -16, -1));
        // The jaw hinges at the back of the head, so a positive x turn drops its front.
        head.addOrReplaceChild("jaw", CubeListBuilder.create().texOffs(38, 26).addBox(-4, 0, -7, 8, 3, 7),
                PartPose.offset(0, -1, 2));
        body.addOrReplaceChild("arm_l", CubeListBuilder.create().texOffs(84, 0).addBox(0, -2, -3, 6, 20, 6),
                PartPose.offset(8, -14, 0));
        body.addOrReplaceChild("arm_r", CubeListBuilder.create().texOffs(84, 0).addBox(-6, -2, -3, 6, 20, 6),
                PartPose.offset(-8, -14, 0));
        root.addOrReplaceChild("leg_l", CubeListBuilder.create().texOffs(0, 44).addBox(-3, 0, -3, 6, 10, 6),
                PartPose.offset(4, 14, 0));
        root.addOrReplaceChild("leg_r", CubeListBuilder.create().texOffs(0, 44).addBox(-3, 0, -3, 6, 10, 6),
                PartPose.offset(-4, 14, 0));
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(YetiEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot += netHeadYaw * Mth.DEG_TO_RAD;
        head.xRot += headPitch * Mth.DEG_TO_RAD;
        // A heavy, slow stride: the legs swing less and the arms swing against them.
        float swing = Mth.cos(limbSwing * 0.5F) * limbSwingAmount;
        legLeft.xRot = swing;
        legRight.xRot = -swing;
        armLeft.xRot = -swing * 0.6F;
        armRight.xRot = swing * 0.6F;

        animate(entity.idleState, YetiAnimations.IDLE, ageInTicks, 1.0F);
        animate(entity.roarState, YetiAnimations.ROAR, ageInTicks, 1.0F);
        animate(entity.swipeLeftState, YetiAnimations.SWIPE_LEFT, ageInTicks, 1.0F);
        animate(entity.swipeRightState, YetiAnimations.SWIPE_RIGHT, ageInTicks, 1.0F);
        animate(entity.slamState, YetiAnimations.SLAM, ageInTicks, 1.0F);
        animate(entity.throwState, YetiAnimations.THROW, ageInTicks, 1.0F);
        animate(entity.beatState, YetiAnimations.BEAT, ageInTicks, 1.0F);
        animate(entity.deathState, YetiAnimations.DEATH, ageInTicks, 1.0F);
    }
}
