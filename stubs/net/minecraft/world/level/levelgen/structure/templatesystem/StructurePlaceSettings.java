// Stand-in for the game's structure placement settings (the game is not served here).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
