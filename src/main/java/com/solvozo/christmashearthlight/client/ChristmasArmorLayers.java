package com.solvozo.christmashearthlight.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Layer definitions for the Santa and elf outfits, one per piece, on the humanoid skeleton
 * (head with hat, body, arms, legs). Each piece has cubes only on the parts its slot covers:
 * {@link ChristmasArmorModels} submits the whole model for one slot, so the other parts stay empty.
 */
public final class ChristmasArmorLayers {
    /** Worn over the body like vanilla outer armour; trousers and stockings sit closer, like leggings. */
    private static final CubeDeformation OUTER = new CubeDeformation(1.0F);
    private static final CubeDeformation INNER = new CubeDeformation(0.5F);

    private ChristmasArmorLayers() {}

    private static CubeListBuilder none() {
        return CubeListBuilder.create();
    }

    /** The humanoid part tree with the vanilla pivots; empty builders leave a part without cubes. */
    private static LayerDefinition humanoid(CubeListBuilder head, CubeListBuilder hat, CubeListBuilder body,
                                            CubeListBuilder rightArm, CubeListBuilder leftArm,
                                            CubeListBuilder rightLeg, CubeListBuilder leftLeg) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", head, PartPose.ZERO).addOrReplaceChild("hat", hat, PartPose.ZERO);
        root.addOrReplaceChild("body", body, PartPose.ZERO);
        root.addOrReplaceChild("right_arm", rightArm, PartPose.offset(-5, 2, 0));
        root.addOrReplaceChild("left_arm", leftArm, PartPose.offset(5, 2, 0));
        root.addOrReplaceChild("right_leg", rightLeg, PartPose.offset(-1.9F, 12, 0));
        root.addOrReplaceChild("left_leg", leftLeg, PartPose.offset(1.9F, 12, 0));
        return LayerDefinition.create(mesh, 64, 32);
    }

    /** A fur band round the head, a crown, and a tip with the pompom hanging off the back. */
    public static LayerDefinition santaHat() {
        return humanoid(
                CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 2, 8, new CubeDeformation(0.75F)),
                CubeListBuilder.create().texOffs(0, 10).addBox(-3.5F, -12, -3.5F, 7, 4, 7, INNER)
                        .texOffs(28, 10).addBox(-2, -15, -1, 4, 3, 4).texOffs(44, 10).addBox(-1.5F, -15, 3, 3, 3, 3),
                none(), none(), none(), none(), none());
    }

    public static LayerDefinition santaCoat() {
        return humanoid(none(), none(),
                CubeListBuilder.create().texOffs(16, 16).addBox(-4, 0, -2, 8, 12, 4, OUTER),
                CubeListBuilder.create().texOffs(40, 16).addBox(-3, -2, -2, 4, 12, 4, OUTER),
                CubeListBuilder.create().texOffs(40, 16).addBox(-1, -2, -2, 4, 12, 4, OUTER),
                none(), none());
    }

    public static LayerDefinition santaTrousers() {
        return humanoid(none(), none(),
                CubeListBuilder.create().texOffs(16, 16).addBox(-4, 7, -2, 8, 5, 4, INNER),
                none(), none(),
                CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4, INNER),
                CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4, INNER));
    }

    /** Boots to mid-shin with a turned-down cuff. */
    public static LayerDefinition santaBoots() {
        CubeListBuilder boot = CubeListBuilder.create().texOffs(0, 16).addBox(-2, 6, -2, 4, 6, 4, OUTER)
                .texOffs(16, 16).addBox(-2, 5, -2, 4, 1, 4, new CubeDeformation(1.25F));
        return humanoid(none(), none(), none(), none(), none(), boot, boot);
    }

    /** A band round the head and a long cap narrowing in steps, leaning back. */
    public static LayerDefinition elfHat() {
        return humanoid(
                CubeListBuilder.create().texOffs(0, 0).addBox(-4, -8, -4, 8, 2, 8, new CubeDeformation(0.75F)),
                CubeListBuilder.create().texOffs(0, 10).addBox(-3, -11, -2, 6, 3, 6)
                        .texOffs(24, 10).addBox(-2, -14, 0, 4, 3, 4).texOffs(40, 10).addBox(-1, -17, 2, 2, 3, 2),
                none(), none(), none(), none(), none());
    }

    /** The tunic is cut as the Santa coat. */
    public static LayerDefinition elfTunic() {
        return santaCoat();
    }

    public static LayerDefinition elfStockings() {
        CubeListBuilder stocking = CubeListBuilder.create().texOffs(0, 16).addBox(-2, 0, -2, 4, 12, 4, INNER);
        return humanoid(none(), none(), none(), none(), none(), stocking, stocking);
    }

    /** Low shoes with a long pointed toe. */
    public static LayerDefinition elfShoes() {
        CubeListBuilder shoe = CubeListBuilder.create().texOffs(0, 16).addBox(-2, 9, -2, 4, 3, 4, OUTER)
                .texOffs(16, 16).addBox(-1, 10, -6, 2, 2, 3);
        return humanoid(none(), none(), none(), none(), none(), shoe, shoe);
    }
}
