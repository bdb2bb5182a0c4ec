package com.solvozo.christmashearthlight.client.xmas;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The Santa hat drawn by {@link SantaHatLayer} as a {@link ModelPart} hierarchy: a brim and
 * tapering crown, then a chain of bend, fold and tip that curls over, ending in a pompom.
 * The geometry is built upright (+Y up); {@link SantaHatLayer} places it on each head.
 */
public final class XmasHatModel {
    private XmasHatModel() {}

    /**
     * Baked on first use and then reused for every hat drawn.
     */
    private static ModelPart santaHat;

    public static LayerDefinition createSantaHat() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = CubeDeformation.NONE;
        // Negative deformation shrinks the top piece by 0.5 on X and Z and by 0.3 on Y.
        CubeDeformation fill = new CubeDeformation(-0.5f, -0.3F, -0.5f); // shrunk top piece
        CubeDeformation joint = new CubeDeformation(0.3f);    // slightly grown so the joints overlap

        // A wide brim and a crown that narrows as it rises.
        PartDefinition hat = root.addOrReplaceChild("hat", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-5.0f, -2.0f, -5.0f, 10.0f, 3.0f, 10.0f, none)
                .texOffs(0, 13).addBox(-4.5f, -4.0f, -4.5f, 9.0f, 2.0f, 9.0f, none)
                .texOffs(0, 24).addBox(-4.0f, -6.0f, -3.5f, 8.0f, 2.0f, 8.0f, none)
                .texOffs(0, 44).addBox(-3.0f, -7.5f, -2.5f, 6.0f, 2.0f, 7.0f, fill),
                PartPose.ZERO);

        // Each link of the curl tilts further on X and Z than its parent, so the top bends over
        // to one side.
        PartDefinition bend = hat.addOrReplaceChild("bend", CubeListBuilder.create()
                .texOffs(0, 34).addBox(-3.0f, -2.0f, -6.5f, 6.0f, 4.0f, 6.0f, joint),
                PartPose.offsetAndRotation(0.0f, -6.5f, 4.5f, -0.3491f, 0f, -0.2094f));
        // These rotations are in radians. Bend is about -20 and -12 degrees, fold -25 and -10, tip
        // -30 and -10.
        PartDefinition fold = bend.addOrReplaceChild("fold", CubeListBuilder.create()
                .texOffs(24, 34).addBox(-2.5f, -2.0f, -5.5f, 5.0f, 4.0f, 5.0f, joint),
                PartPose.offsetAndRotation(0.0f, -1.5f, -0.5f, -0.4363f, 0f, -0.1745f));
        PartDefinition tip = fold.addOrReplaceChild("tip", CubeListBuilder.create()
                .texOffs(44, 34).addBox(-2.0f, -1.5f, -4.5f, 4.0f, 3.0f, 4.0f, joint),
                PartPose.offsetAndRotation(0.0f, -1.5f, -0.5f, -0.5236f, 0f, -0.1745f));
        // The pompom hangs off the tip end of the curl, unrotated relative to the tip.
        tip.addOrReplaceChild("pompom", CubeListBuilder.create()
                .texOffs(40, 0).addBox(-2.0f, -2.0f, -2.0f, 4.0f, 4.0f, 4.0f, none),
                PartPose.offset(0.0f, -2.0f, -2.5f));
        // The texture is 64x64. Every texOffs above must keep its box's UV area inside it.
        return LayerDefinition.create(mesh, 64, 64);
    }

    public static ModelPart santaHat() {
        if (santaHat == null) santaHat = createSantaHat().bakeRoot();
        return santaHat;
    }
}
