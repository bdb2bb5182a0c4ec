// Stand-in for the game's living entity render state (the game is not served here): body and head turn, walk cycle, death and hurt.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot, yRot, xRot;
    public float walkAnimationPos, walkAnimationSpeed;
    public float deathTime;
    public boolean isBaby;
    public boolean hasRedOverlay;
}
