/*
 * Declares every entity type on one deferred register under the christmas_hearthlight namespace,
 * each built from a builder that fixes its spawn category, hitbox and network tracking. The static
 * fields queue their entries as the class loads, through the private register helper.
 * register(IEventBus) then hands the whole register to the mod bus, so the entries are created
 * there. Other code reaches the types through the holders' get().
 */
package com.solvozo.christmashearthlight.entity;

import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;
import com.solvozo.christmashearthlight.snowball.PackedSnowballEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Entity type registrations. The category decides where V2Events spawns each mob: yetis and evil
 * snowmen as monsters, reindeer and elves as creatures.
 */
public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "christmas_hearthlight");

    /**
     * Sizes are hitbox width then height in blocks; the tracking range is in chunks, so the
     * reindeer is sent to clients up to 10 chunks away.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ReindeerEntity>> REINDEER = register("reindeer",
            EntityType.Builder.of(ReindeerEntity::new, MobCategory.CREATURE).sized(1.3F, 1.6F).clientTrackingRange(10));

    public static final DeferredHolder<EntityType<?>, EntityType<ElfEntity>> ELF = register("elf",
            EntityType.Builder.of(ElfEntity::new, MobCategory.CREATURE).sized(0.5F, 1.2F).clientTrackingRange(8));

    /**
     * A snow golem in a scarf, so it is sized like one and is not a natural spawn.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FestiveSnowmanEntity>> FESTIVE_SNOWMAN = register("festive_snowman",
            EntityType.Builder.of(FestiveSnowmanEntity::new, MobCategory.MISC).sized(0.7F, 1.9F).clientTrackingRange(8));

    /**
     * Same hitbox as the festive snowman, but in the monster category, so natural spawning counts
     * it against the hostile cap.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EvilSnowmanEntity>> EVIL_SNOWMAN = register("evil_snowman",
            EntityType.Builder.of(EvilSnowmanEntity::new, MobCategory.MONSTER).sized(0.7F, 1.9F).clientTrackingRange(8));

    public static final DeferredHolder<EntityType<?>, EntityType<YetiEntity>> YETI = register("yeti",
            EntityType.Builder.of(YetiEntity::new, MobCategory.MONSTER).sized(1.6F, 2.9F).clientTrackingRange(10));

    /**
     * The widest tracking range here, so clients see the sleigh from 16 chunks away.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SantaSleighEntity>> SANTA_SLEIGH = register("santa_sleigh",
            EntityType.Builder.of(SantaSleighEntity::new, MobCategory.MISC).sized(2.0F, 1.5F).clientTrackingRange(16));

    public static final DeferredHolder<EntityType<?>, EntityType<SledEntity>> SLED = register("sled",
            EntityType.Builder.of(SledEntity::new, MobCategory.MISC).sized(1.0F, 0.45F).clientTrackingRange(10));

    /**
     * Small projectiles get a short tracking range and a 10-tick update interval, so their motion
     * is sent less often than the builder's default.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PackedSnowballEntity>> PACKED_SNOWBALL = register("packed_snowball",
            EntityType.Builder.<PackedSnowballEntity>of(PackedSnowballEntity::new, MobCategory.MISC).sized(0.25F, 0.25F)
                    .clientTrackingRange(4).updateInterval(10));

    public static final DeferredHolder<EntityType<?>, EntityType<IceShardEntity>> ICE_SHARD = register("ice_shard",
            EntityType.Builder.<IceShardEntity>of(IceShardEntity::new, MobCategory.MISC).sized(0.25F, 0.25F)
                    .clientTrackingRange(4).updateInterval(10));

    private ModEntities() {
    }

    /** The type is built with its own key, as the game requires. */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        // The builder is captured and built only when the register supplies the id, so the key
        // always matches the registered name, for example "yeti" under the mod namespace.
        return ENTITY_TYPES.register(name, id -> builder.build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
    }

    /**
     * Nothing in ENTITY_TYPES is registered until this is called with the mod bus.
     */
    public static void register(IEventBus modBus) {
        ENTITY_TYPES.register(modBus);
    }
}
