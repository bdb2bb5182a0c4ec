package com.solvozo.christmashearthlight.client.model;

import com.solvozo.christmashearthlight.entity.FestiveSnowmanEntity;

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
 * A friendly snowman: two stacked snowballs, a head with a carrot nose, stick arms and a scarf.
 * The scarf is hidden in the body pass; the scarf layer shows it alone, tinted in the snowman's
 * colour.
 */
public class FestiveSnowmanModel extends ChristmasModel<FestiveSnowmanEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "festive_snowman"), "main");

    /** Hidden by default. A direct child of the root, so it can be drawn on its own. */
    public final ModelPart scarf;
    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart rightArm;

    public FestiveSnowmanModel(ModelPart root) {
        super(root);
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.leftArm = root.getChild("left_arm");
        this.rightArm = root.getChild("right_arm");
        this.scarf = root.getChild("scarf");
        this.scarf.visible = false;
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body's pivot is on the ground (y = 24), so its squash and stretch keep the base planted.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 16).addBox(-6, -12, -6, 12, 12, 12)
                .texOffs(0, 40).addBox(-5, -21, -5, 10, 9, 10), PartPose.offset(0, 24, 0));
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 8, 8)
                .texOffs(32, 0).addBox(-0.5F, -4, -7, 1, 1, 3), PartPose.offset(0, 3, 0));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).addBox(0, -1, -1, 10, 2, 2),
                PartPose.offsetAndRotation(5, 8, 0, 0, 0, -0.5F));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-10, -1, -1, 10, 2, 2),
                PartPose.offsetAndRotation(-5, 8, 0, 0, 0, 0.5F));
        root.addOrReplaceChild("scarf", CubeListBuilder.create().texOffs(0, 59).addBox(-5.5F, 0, -5.5F, 11, 2, 11)
                .texOffs(44, 59).addBox(2, 1, -6.5F, 3, 7, 1), PartPose.offset(0, 3, 0));
        return LayerDefinition.create(mesh, 64, 80);
    }

    @Override
    public void setupAnim(FestiveSnowmanEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot += netHeadYaw * Mth.DEG_TO_RAD;
        head.xRot += headPitch * Mth.DEG_TO_RAD;
        SnowmanMotion.hop(body, head, leftArm, rightArm, limbSwing, limbSwingAmount, ageInTicks);
        // The scarf sits at the bottom of the head, so it rises and falls with the head.
        scarf.y = head.y;
    }
}
