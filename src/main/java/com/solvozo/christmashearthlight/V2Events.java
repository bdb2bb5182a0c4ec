/*
 * Hooks the mod's creatures and several services into Fabric. It sets default attributes and
 * ground spawn rules for the mod entities, adds biome spawn entries for three of them, and sends
 * server ticks, overworld level ticks, player joins and living deaths to the matching services. A
 * use-entity handler turns a plain snow golem into a festive snowman when a player uses dyed wool
 * on it; the wool colour sets the scarf. register is called from the entrypoint during mod setup.
 */
package com.solvozo.christmashearthlight;

import com.solvozo.christmashearthlight.entity.ElfEntity;
import com.solvozo.christmashearthlight.entity.EvilSnowmanEntity;
import com.solvozo.christmashearthlight.entity.FestiveSnowmanEntity;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.entity.ReindeerEntity;
import com.solvozo.christmashearthlight.entity.YetiEntity;
import com.solvozo.christmashearthlight.mail.MailService;
import com.solvozo.christmashearthlight.nicelist.NiceList;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaService;
import com.solvozo.christmashearthlight.sleigh.SleighService;
import com.solvozo.christmashearthlight.snowball.SnowballWar;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

/**
 * Registers entity attributes, spawn placements and biome spawns, and hooks the server tick,
 * join, death and entity-interaction events.
 */
public final class V2Events {
    /**
     * Holds only static registration code, so it is never instantiated.
     */
    private V2Events() {
    }

    /**
     * Everything here is registered once; calling it again would add every listener and spawn
     * entry a second time.
     */
    public static void register() {
        // ---- entities ----
        net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.register(ModEntities.REINDEER.get(), ReindeerEntity.createAttributes());
        net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.register(ModEntities.ELF.get(), ElfEntity.createAttributes());
        // The festive snowman reuses the vanilla snow golem's attribute set instead of defining
        // its own.
        net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.register(ModEntities.FESTIVE_SNOWMAN.get(), net.minecraft.world.entity.animal.golem.SnowGolem.createAttributes());
        net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.register(ModEntities.EVIL_SNOWMAN.get(), EvilSnowmanEntity.createAttributes());
        net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry.register(ModEntities.YETI.get(), YetiEntity.createAttributes());
        // Natural spawns of these three types must stand on ground found with the
        // MOTION_BLOCKING_NO_LEAVES heightmap and pass each type's own spawn-rule check.
        net.minecraft.world.entity.SpawnPlacements.register(ModEntities.REINDEER.get(),
                net.minecraft.world.entity.SpawnPlacementTypes.ON_GROUND,
                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                ReindeerEntity::checkReindeerSpawnRules);
        net.minecraft.world.entity.SpawnPlacements.register(ModEntities.EVIL_SNOWMAN.get(),
                net.minecraft.world.entity.SpawnPlacementTypes.ON_GROUND,
                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                EvilSnowmanEntity::checkEvilSnowmanSpawnRules);
        net.minecraft.world.entity.SpawnPlacements.register(ModEntities.YETI.get(),
                net.minecraft.world.entity.SpawnPlacementTypes.ON_GROUND,
                net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                YetiEntity::checkYetiSpawnRules);
        // The arguments are weight, minimum and maximum group size, then biome names. Evil snowmen
        // get weight 40 in groups of 1 to 2 across seven snowy biomes, reindeer weight 8 in herds
        // of 2 to 4, and yetis weight 2, always alone.
        addSpawns(ModEntities.EVIL_SNOWMAN.get(),       40, 1, 2, "snowy_taiga", "snowy_plains", "ice_spikes", "grove", "snowy_slopes", "frozen_peaks", "jagged_peaks");
        addSpawns(ModEntities.REINDEER.get(),       8, 2, 4, "snowy_taiga", "snowy_plains", "grove", "snowy_slopes");
        addSpawns(ModEntities.YETI.get(),           2, 1, 1, "frozen_peaks", "jagged_peaks", "ice_spikes");

        // ---- ticks ----
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            // Runs in this order at the end of every server tick, after the entrypoint's own
            // END_SERVER_TICK listener, which was registered before this one.
            SecretSantaService.onServerTick(s);
            MailService.onServerTick(s);
            SleighService.onServerTick(s);
            SnowballWar.onServerTick(s);
        });
        // snow cover is only handled in the overworld
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            // Other dimensions are skipped, so snow cover is never changed there.
            if (level.dimension() == net.minecraft.world.level.Level.OVERWORLD) {
                com.solvozo.christmashearthlight.weather.SnowCover.onLevelTick(level);
            }
        });

        // ---- joins ----
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Unread mail is pushed to the player at once, and the snowball war brings the joining
            // player up to date.
            MailService.pushUnread(handler.getPlayer());
            SnowballWar.onPlayerLogin(handler.getPlayer());
        });

        // Fires after any living entity dies on the server; NiceList decides what each death
        // means.
        ServerLivingEntityEvents.AFTER_DEATH.register(NiceList::onDeath);

        // ---- interactions ----
        UseEntityCallback.EVENT.register(V2Events::onEntityInteract);
    }

    /**
     * Each name becomes a minecraft: biome key, for example "grove" becomes minecraft:grove. The
     * spawn category is read from the entity type, so the entry lands in the right mob group.
     */
    private static void addSpawns(net.minecraft.world.entity.EntityType<? extends net.minecraft.world.entity.Mob> type, int weight, int min, int max, String... biomes) {
        // Java cannot create a generic array directly, so a raw ResourceKey array is created and
        // the unchecked cast warning is suppressed.
        @SuppressWarnings("unchecked")
        net.minecraft.resources.ResourceKey<net.minecraft.world.level.biome.Biome>[] keys = new net.minecraft.resources.ResourceKey[biomes.length];
        for (int i = 0; i < biomes.length; i++) {
            keys[i] = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.BIOME,
                    net.minecraft.resources.Identifier.withDefaultNamespace(biomes[i]));
        }
        // Adds one spawn entry with the same weight and group size to every listed biome.
        net.fabricmc.fabric.api.biome.v1.BiomeModifications.addSpawn(
                net.fabricmc.fabric.api.biome.v1.BiomeSelectors.includeByKey(keys),
                type.getCategory(), type, weight, min, max);
    }

    /**
     * Using dyed wool on a plain snow golem turns it into a festive snowman with a scarf of that colour.
     */
    private static net.minecraft.world.InteractionResult onEntityInteract(net.minecraft.world.entity.player.Player player,
                                                                          net.minecraft.world.level.Level world,
                                                                          net.minecraft.world.InteractionHand hand,
                                                                          net.minecraft.world.entity.Entity target,
                                                                          net.minecraft.world.phys.EntityHitResult hit) {
        // Passes for any target that is not a snow golem, for one that is already festive, and for
        // spectators, so other handlers and vanilla behaviour still run.
        if (!(target instanceof net.minecraft.world.entity.animal.golem.SnowGolem snowman)
                || snowman instanceof FestiveSnowmanEntity
                || player.isSpectator()) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        net.minecraft.world.item.ItemStack stack = player.getItemInHand(hand);
        // A null colour means the held stack is not dyed wool, and vanilla handling goes on as
        // normal.
        net.minecraft.world.item.DyeColor color = FestiveSnowmanEntity.woolColor(stack);
        if (color == null) {
            return net.minecraft.world.InteractionResult.PASS;
        }
        // The client reports success without changing anything; the conversion runs only on the
        // server level.
        if (world.isClientSide() || !(world instanceof net.minecraft.server.level.ServerLevel level)) {
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        // Converts this one golem into a single new mob; the conversion callback does nothing
        // extra.
        net.minecraft.world.entity.ConversionParams params = net.minecraft.world.entity.ConversionParams.single(snowman, true, false);
        FestiveSnowmanEntity converted = snowman.convertTo(ModEntities.FESTIVE_SNOWMAN.get(), params, mob -> { });
        // When conversion gives no entity, the wool is kept and the interaction still counts as
        // handled.
        if (converted == null) {
            return net.minecraft.world.InteractionResult.SUCCESS;
        }
        converted.setScarfColor(color);
        // Creative players keep their wool; everyone else uses up one item.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        // Passing a null player makes the sound play for everyone nearby, the user included.
        level.playSound(null, converted.blockPosition(), net.minecraft.sounds.SoundEvents.WOOL_PLACE,
                net.minecraft.sounds.SoundSource.NEUTRAL, 1.0F, 1.0F);
        // Ten particles in a small spread about 1.5 blocks above the new snowman's feet, around
        // head height.
        level.sendParticles(net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER,
                converted.getX(), converted.getY() + 1.5, converted.getZ(), 10, 0.4D, 0.4D, 0.4D, 0.0D);
        return net.minecraft.world.InteractionResult.SUCCESS;
    }
}
