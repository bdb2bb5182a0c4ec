// Stand-in for the game's vanilla structures (the game is not served here): the plains village the flat world generates.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.StructureTags;

public final class BuiltinStructures {
    public static final Structure VILLAGE_PLAINS = Registry.register(BuiltInRegistries.STRUCTURE,
            Identifier.withDefaultNamespace("village_plains"), new Structure("village_plains"));

    static {
        StructureTags.VILLAGE.bind(VILLAGE_PLAINS);
    }

    private BuiltinStructures() {
    }
}
