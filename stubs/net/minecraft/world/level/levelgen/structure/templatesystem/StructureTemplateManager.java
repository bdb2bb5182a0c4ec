// Stand-in for the game's structure file manager (the game is not served here): loads nothing, since the repository holds no structure files.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public class StructureTemplateManager {
    public Optional<StructureTemplate> get(Identifier id) {
        return Optional.empty();
    }

    public StructureTemplate getOrCreate(Identifier id) {
        return new StructureTemplate();
    }
}
