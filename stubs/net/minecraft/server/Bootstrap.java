// Stand-in for the game's bootstrap (the game is not served here): fills the built-in registries with the vanilla content.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        // Only loads these classes so their static fields run; the game's bootstrap also freezes
        // and validates the built-in registries.
        for (Class<?> content : new Class<?>[] {SoundEvents.class, DataComponents.class, Attributes.class, MobEffects.class,
                Blocks.class, Items.class, EntityTypes.class, ParticleTypes.class, Biomes.class, BuiltinStructures.class,
                RecipeSerializer.class, Enchantments.class}) {
            try {
                Class.forName(content.getName(), true, content.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
