// Stand-in for the game's ownable entity (the game is not served here).
package net.minecraft.world.entity;

public interface OwnableEntity {
    EntityReference<LivingEntity> getOwnerReference();
}
