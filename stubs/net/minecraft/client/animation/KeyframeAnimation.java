// Stand-in for the game's baked keyframe animation (the game is not served here): a clip bound to parts, posing them for a started animation state.
package net.minecraft.client.animation;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;

public class KeyframeAnimation {
    private record Entry(ModelPart part, AnimationChannel channel) {
    }

    private final AnimationDefinition definition;
    private final List<Entry> entries;

    private KeyframeAnimation(AnimationDefinition definition, List<Entry> entries) {
        this.definition = definition;
        this.entries = entries;
    }

    static KeyframeAnimation bake(ModelPart root, AnimationDefinition definition) {
        List<Entry> entries = new ArrayList<>();
        definition.boneAnimations().forEach((name, channels) -> {
            ModelPart part = root.createPartLookup().apply(name);
            if (part == null) {
                throw new IllegalArgumentException("Cannot animate " + name + ", which does not exist in model");
            }
            channels.forEach(channel -> entries.add(new Entry(part, channel)));
        });
        return new KeyframeAnimation(definition, entries);
    }

    /** Adds the clip's values at the state's elapsed time (scaled by speed) to the parts; nothing while stopped. */
    public void apply(AnimationState state, float ageInTicks, float speed) {
        if (!state.isStarted()) {
            return;
        }
        float seconds = state.getTimeInMillis(ageInTicks) * speed / 1000.0F;
        if (definition.looping()) {
            seconds %= definition.lengthInSeconds();
        }
        for (Entry entry : entries) {
            entry.channel().target().apply(entry.part(), entry.channel().valueAt(seconds));
        }
    }
}
