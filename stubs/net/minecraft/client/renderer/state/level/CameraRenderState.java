// Stand-in for the game's camera render state (the game is not served here): the camera's turn, which billboards face.
package net.minecraft.client.renderer.state.level;

import org.joml.Quaternionf;

public class CameraRenderState {
    public final Quaternionf orientation = new Quaternionf();
}
