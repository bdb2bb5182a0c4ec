// Stand-in for the game's zombie villager model (the game is not served here): a humanoid with a villager's head and hat, arms held forward.
package net.minecraft.client.model.monster.zombie;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;

public class ZombieVillagerModel<S extends HumanoidRenderState> extends HumanoidModel<S> {
    public ZombieVillagerModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(S state) {
        super.setupAnim(state);
        rightArm.xRot = -Mth.HALF_PI;
        leftArm.xRot = -Mth.HALF_PI;
    }
}
