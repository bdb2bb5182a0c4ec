// Stand-in for the game's humanoid render state (the game is not served here): the state armour models are posed from.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
}
