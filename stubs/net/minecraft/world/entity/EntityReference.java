// Stand-in for the game's entity reference (the game is not served here): a UUID that may resolve to a loaded entity.
package net.minecraft.world.entity;

public final class EntityReference<T extends Entity> {
    private EntityReference() {
    }
}
