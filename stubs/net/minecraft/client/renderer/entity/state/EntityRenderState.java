// Stand-in for the game's entity render state (the game is not served here): what a frame draws of an entity, plus Fabric's extra data.
package net.minecraft.client.renderer.entity.state;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

public class EntityRenderState {
    public float ageInTicks;
    public boolean isInvisible;
    public int lightCoords = 0xF000F0;
    public int outlineColor;
    private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(RenderStateDataKey<T> key) {
        return (T) data.get(key);
    }

    public <T> void setData(RenderStateDataKey<T> key, T value) {
        data.put(key, value);
    }
}
