package com.solvozo.christmashearthlight.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

/** A long two-seat sled: a plank deck on two runners, curled up at the front, with a low back rail. */
public class SledModel extends ChristmasModel<Entity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "sled"), "main");

    public SledModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Runners touch the ground at y = 24, the deck sits on them.
        root.addOrReplaceChild("runner_left", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-1, 0, -14, 2, 2, 28).addBox(-1, -3, -16, 2, 3, 2), PartPose.offset(6, 22, 0));
        root.addOrReplaceChild("runner_right", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-1, 0, -14, 2, 2, 28).addBox(-1, -3, -16, 2, 3, 2), PartPose.offset(-6, 22, 0));
        root.addOrReplaceChild("deck", CubeListBuilder.create().texOffs(0, 30).addBox(-8, 0, -14, 16, 2, 28),
                PartPose.offset(0, 20, 0));
        root.addOrReplaceChild("back", CubeListBuilder.create().texOffs(0, 60).addBox(-8, -5, 0, 16, 5, 2),
                PartPose.offset(0, 20, 12));
        return LayerDefinition.create(mesh, 128, 64);
    }

    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // The sled has no moving parts; the renderer turns it as a whole.
    }
}
