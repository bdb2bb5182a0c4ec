/*
 * Builds and poses an elf mesh of a head with ears, a cap riding on the head, a body, two arms and
 * two legs. createBodyLayer bakes the cubes once onto a 64 by 32 texture, and the constructor
 * looks up the moving parts by the same names. setupAnim then turns those parts each frame from
 * the walk cycle, the look angles and the inherited attack progress.
 */
package com.solvozo.christmashearthlight.client.model;

import com.solvozo.christmashearthlight.entity.ElfEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

/** A small humanoid with pointed ears and a pointed cap, walking like a villager and swinging its right arm to hit. */
public class ElfModel extends ChristmasModel<ElfEntity> {
    /**
     * Key that pairs this model with the mesh baked by createBodyLayer.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "elf"), "main");

    private final ModelPart head;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    /**
     * Each child name must equal the one given in createBodyLayer, or the lookup fails.
     */
    public ElfModel(ModelPart root) {
        super(root);
        this.head = root.getChild("head");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Half a player's height: legs from y 17 to the ground at 24, body from 10 to 17.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-3, -6, -3, 6, 6, 6).texOffs(24, 0).addBox(-5, -4, 0, 2, 2, 1).addBox(3, -4, 0, 2, 2, 1),
                PartPose.offset(0, 10, 0));
        // The cap narrows in three steps and leans back.
        head.addOrReplaceChild("hat", CubeListBuilder.create().texOffs(0, 12).addBox(-3.5F, -7, -3.5F, 7, 2, 7)
                .texOffs(28, 12).addBox(-2.5F, -10, -2.5F, 5, 3, 5).texOffs(28, 20).addBox(-1.5F, -13, -1.5F, 3, 3, 3),
                PartPose.offsetAndRotation(0, 0, 0, -0.2F, 0, 0));
        // The body cube is 7 tall below its pivot at y 10, so it ends at 17, where the legs begin.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 21).addBox(-3, 0, -1.5F, 6, 7, 3),
                PartPose.offset(0, 10, 0));
        // One cube list serves all four limbs, so arms and legs share the texture at 18, 21; each
        // is 2 by 2 by 7, hanging down from its pivot.
        CubeListBuilder limb = CubeListBuilder.create().texOffs(18, 21).addBox(-1, 0, -1, 2, 7, 2);
        // The arms pivot at x 4 and -4, just outside the 6-wide body, half a pixel below its top.
        root.addOrReplaceChild("right_arm", limb, PartPose.offset(-4, 10.5F, 0));
        root.addOrReplaceChild("left_arm", limb, PartPose.offset(4, 10.5F, 0));
        root.addOrReplaceChild("right_leg", limb, PartPose.offset(-1.5F, 17, 0));
        root.addOrReplaceChild("left_leg", limb, PartPose.offset(1.5F, 17, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }

    /**
     * The hit adds sin(attackTime times pi) times 1.2 to the right arm's forward raise. That is 0
     * at attackTime 0 and 1 and a full 1.2 rad at 0.5, so the arm ends back on its walking swing.
     */
    @Override
    public void setupAnim(ElfEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Look angles arrive in degrees and are added to the head's current turn in radians.
        head.yRot += netHeadYaw * Mth.DEG_TO_RAD;
        head.xRot += headPitch * Mth.DEG_TO_RAD;
        // At limbSwing 0 with full limbSwingAmount, swing is 1: the legs go to 1.4 and -1.4 rad
        // and the arms to -1 and 1, so each arm moves against the leg on its own side.
        float swing = Mth.cos(limbSwing * 0.6662F) * limbSwingAmount;
        rightLeg.xRot = swing * 1.4F;
        leftLeg.xRot = -swing * 1.4F;
        rightArm.xRot = -swing;
        leftArm.xRot = swing;
        // The hit: the right arm is raised forward and brought down over the swing.
        rightArm.xRot -= Mth.sin(attackTime * Mth.PI) * 1.2F;
    }
}
