package com.solvozo.christmashearthlight.client.model;

import com.solvozo.christmashearthlight.entity.ReindeerEntity;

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
 * A four-legged deer with antlers and a nose of its own (the Rudolph glow texture lights only that
 * part). Walks on the ground, tucks its legs in flight, and gallops in place when it pulls the sleigh.
 */
public class ReindeerModel extends ChristmasModel<ReindeerEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "reindeer"), "main");

    private final ModelPart neck;
    private final ModelPart head;
    private final ModelPart tail;
    private final ModelPart legFrontLeft;
    private final ModelPart legFrontRight;
    private final ModelPart legBackLeft;
    private final ModelPart legBackRight;

    public ReindeerModel(ModelPart root) {
        super(root);
        this.neck = root.getChild("neck");
        this.head = neck.getChild("head");
        this.tail = root.getChild("tail");
        this.legFrontLeft = root.getChild("leg_front_left");
        this.legFrontRight = root.getChild("leg_front_right");
        this.legBackLeft = root.getChild("leg_back_left");
        this.legBackRight = root.getChild("leg_back_right");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The ground is at y = 24: 10-pixel legs under a body that spans y 4 to 14.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-5, -5, -10, 10, 10, 20),
                PartPose.offset(0, 9, 0));
        PartDefinition neck = root.addOrReplaceChild("neck", CubeListBuilder.create().texOffs(0, 30)
                .addBox(-2, -9, -2, 4, 10, 4), PartPose.offsetAndRotation(0, 6, -8, 0.5F, 0, 0));
        // The head is a child of the neck so it follows every neck turn and bob.
        PartDefinition head = neck.addOrReplaceChild("head", CubeListBuilder.create().texOffs(16, 30)
                .addBox(-3, -4, -7, 6, 5, 8), PartPose.offsetAndRotation(0, -8, 0, -0.5F, 0, 0));
        head.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(44, 30).addBox(-1, -2, -8, 2, 2, 1),
                PartPose.ZERO);
        head.addOrReplaceChild("antler_left", CubeListBuilder.create().texOffs(44, 34)
                .addBox(0, -6, -1, 1, 6, 1).addBox(1, -7, -1, 3, 1, 1), PartPose.offsetAndRotation(2, -3, 0, 0, 0, 0.3F));
        head.addOrReplaceChild("antler_right", CubeListBuilder.create().texOffs(44, 34)
                .addBox(-1, -6, -1, 1, 6, 1).addBox(-4, -7, -1, 3, 1, 1), PartPose.offsetAndRotation(-2, -3, 0, 0, 0, -0.3F));
        root.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(50, 0).addBox(-1, 0, 0, 2, 3, 2),
                PartPose.offsetAndRotation(0, 5, 10, 0.6F, 0, 0));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 44).addBox(-1.5F, 0, -1.5F, 3, 10, 3);
        root.addOrReplaceChild("leg_front_left", leg, PartPose.offset(3, 14, -7));
        root.addOrReplaceChild("leg_front_right", leg, PartPose.offset(-3, 14, -7));
        root.addOrReplaceChild("leg_back_left", leg, PartPose.offset(3, 14, 7));
        root.addOrReplaceChild("leg_back_right", leg, PartPose.offset(-3, 14, 7));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(ReindeerEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        neck.yRot += netHeadYaw * Mth.DEG_TO_RAD * 0.5F;
        head.yRot += netHeadYaw * Mth.DEG_TO_RAD * 0.5F;
        head.xRot += headPitch * Mth.DEG_TO_RAD;
        tail.yRot = Mth.sin(ageInTicks * 0.2F) * 0.15F;
        if (entity.isFlying()) {
            // In the air the legs fold under the body, front forward and hind back, with a slow kick.
            float kick = Mth.sin(ageInTicks * 0.3F) * 0.2F;
            legFrontLeft.xRot = legFrontRight.xRot = -0.9F + kick;
            legBackLeft.xRot = legBackRight.xRot = 0.9F - kick;
            return;
        }
        // Diagonal pairs move together, as in a trot.
        float swing = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        legFrontLeft.xRot = swing;
        legBackRight.xRot = swing;
        legFrontRight.xRot = -swing;
        legBackLeft.xRot = -swing;
    }

    /**
     * The gallop of a deer in the sleigh team. There is no entity behind it, so the pose starts
     * from the baked one and depends only on the time and this deer's gait phase.
     */
    public void setupPulling(float ageInTicks, float phase) {
        resetPose();
        float t = ageInTicks * 0.5F + phase;
        // Front legs reach together and hind legs push together, a little out of step left to right.
        legFrontLeft.xRot = Mth.sin(t) * 0.8F;
        legFrontRight.xRot = Mth.sin(t + 0.4F) * 0.8F;
        legBackLeft.xRot = -Mth.sin(t) * 0.8F;
        legBackRight.xRot = -Mth.sin(t + 0.4F) * 0.8F;
        neck.xRot += Mth.sin(t) * 0.08F;
        tail.xRot += 0.3F;
    }
}
