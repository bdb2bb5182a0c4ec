// Stand-in for the game's structure start (the game is not served here): where one generated structure lies.
package net.minecraft.world.level.levelgen.structure;

public record StructureStart(Structure structure, BoundingBox boundingBox) {
    public Structure getStructure() {
        return structure;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public boolean isValid() {
        return true;
    }
}
