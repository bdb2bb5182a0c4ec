// Stand-in for the game's entity type (the game is not served here): its factory, category and size.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final String descriptionId;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, String descriptionId) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.descriptionId = descriptionId;
    }

    /**
     * The reason is unused and the factory runs with no feature check, unlike the game, which
     * gives null for a type whose feature is disabled.
     */
    public T create(Level level, EntitySpawnReason reason) {
        return factory.create(this, level);
    }

    /** Creates the entity at the block's bottom centre, runs its spawn setup and adds it to the level. */
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        T entity = create(level, reason);
        if (entity == null) {
            return null;
        }
        entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
        // Head and body yaw stay unset here, unlike the game, which turns a spawned mob's head and
        // body to its random yaw.
        if (entity instanceof Mob mob) {
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), reason, null);
        }
        level.addFreshEntity(entity);
        return entity;
    }

    public MobCategory getCategory() {
        return category;
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public Component getDescription() {
        return Component.translatable(descriptionId);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eye) {
            this.dimensions = dimensions.withEyeHeight(eye);
            return this;
        }

        /**
         * The range is dropped here, as is the interval below; the game stores both on the built
         * type.
         */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public Builder<T> updateInterval(int ticks) {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(factory, category, dimensions, key.identifier().toLanguageKey("entity"));
        }
    }
}
