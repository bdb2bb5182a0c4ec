/*
 * Builds the sleigh's static mesh on a 128 by 128 texture: two runners, a floor, side and front
 * walls, a seat with a tall back and the sack, each a direct child of the root. setupAnim moves
 * nothing, so the placements in createBodyLayer make up the whole shape.
 */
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

/**
 * Santa's sleigh: a box on two curled runners with a high seat back and the gift sack behind the
 * seat. It holds still; the renderer makes it bob and draws the reindeer team.
 */
public class SantaSleighModel extends ChristmasModel<Entity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "santa_sleigh"), "main");

    public SantaSleighModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Runners touch the ground at y = 24, with their front ends curling up.
        root.addOrReplaceChild("runner_left", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-1, 0, -18, 2, 2, 36).addBox(-1, -6, -20, 2, 6, 2), PartPose.offset(9, 22, 0));
        // Each runner is a 2 by 2 rail, 36 long, at y 22 to 24, plus a 6-tall post at its front
        // end near z -20 that forms the curl; the right one mirrors the left at x -9.
        root.addOrReplaceChild("runner_right", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-1, 0, -18, 2, 2, 36).addBox(-1, -6, -20, 2, 6, 2), PartPose.offset(-9, 22, 0));
        // The floor, y 18 to 20, rests on the runners and spans 20 across and 32 long.
        root.addOrReplaceChild("base", CubeListBuilder.create().texOffs(0, 38).addBox(-10, 0, -16, 20, 2, 32),
                PartPose.offset(0, 18, 0));
        // The walls rise 8 above the floor, from y 10 to 18, at x 9 to 11 and -11 to -9.
        root.addOrReplaceChild("side_left", CubeListBuilder.create().texOffs(76, 0).addBox(0, -8, -16, 2, 8, 32),
                PartPose.offset(9, 18, 0));
        root.addOrReplaceChild("side_right", CubeListBuilder.create().texOffs(76, 0).addBox(-2, -8, -16, 2, 8, 32),
                PartPose.offset(-9, 18, 0));
        // The front wall closes the box at z -16 and stands 10 high.
        root.addOrReplaceChild("front", CubeListBuilder.create().texOffs(0, 72).addBox(-9, -10, 0, 18, 10, 2),
                PartPose.offset(0, 18, -16));
        // The seat cushion spans z 0 to 8, and its back, 13 high, stands at z 8 to 10.
        root.addOrReplaceChild("seat", CubeListBuilder.create().texOffs(40, 72).addBox(-9, -3, -4, 18, 3, 8)
                .addBox(-9, -16, 4, 18, 13, 2), PartPose.offset(0, 18, 4));
        // The sack, 10 by 10 by 8, stands on the floor from z 9 to 17, with a 4 by 3 by 2 knot on
        // top.
        root.addOrReplaceChild("sack", CubeListBuilder.create().texOffs(0, 84).addBox(-5, -10, -4, 10, 10, 8)
                .addBox(-2, -13, -1, 4, 3, 2), PartPose.offset(0, 18, 13));
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * The class is typed on plain Entity, so the entity and motion arguments are ignored here.
     */
    @Override
    public void setupAnim(Entity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // The sleigh has no moving parts.
    }
}
