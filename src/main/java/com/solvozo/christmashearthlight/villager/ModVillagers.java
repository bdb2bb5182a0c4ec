package com.solvozo.christmashearthlight.villager;

import com.google.common.collect.ImmutableSet;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import net.fabricmc.fabric.api.object.builder.v1.world.poi.PoiHelper;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.TradeSet;

/**
 * The Toymaker villager profession and its workbench POI.
 *
 * <p>The trade tables are not held here as instances: the profession refers to trade sets by
 * their registry keys under {@code christmas_hearthlight:toymaker/level_N}.
 */
public final class ModVillagers {

    /** Shared registries for the workstation block's point-of-interest type and the profession itself. */
    public static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "christmas_hearthlight");
    /**
     * Both registers must be attached through register(IEventBus) below; TOYMAKER_POI and TOYMAKER
     * are holders that only resolve after that registration has run.
     */
    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "christmas_hearthlight");

    /** The POI type for the toymaker workbench, registered through Fabric's POI helper. */
    public static final DeferredHolder<PoiType, PoiType> TOYMAKER_POI = POI_TYPES.registerExternal(
            "toymaker",
            id -> PoiHelper.register(id, 1, 1, ModBlocks.TOYMAKER_WORKBENCH.get()));

    /** The profession itself, bound to the toymaker POI as both its job site and acquirable job site. */
    public static final DeferredHolder<VillagerProfession, VillagerProfession> TOYMAKER =
            PROFESSIONS.register("toymaker", () -> new VillagerProfession(
                    Component.translatable("entity.christmas_hearthlight.villager.toymaker"),
                    poi -> poi.is(TOYMAKER_POI.getKey()),
                    poi -> poi.is(TOYMAKER_POI.getKey()),
                    ImmutableSet.of(),
                    ImmutableSet.of(),
                    SoundEvents.VILLAGER_WORK_TOOLSMITH,
                    tradeSets()));

    /**
     * One trade set key per villager level, 1 through 5, pointing at
     * {@code christmas_hearthlight:toymaker/level_N}.
     */
    private static Int2ObjectMap<ResourceKey<TradeSet>> tradeSets() {
        // Keys are villager levels 1 to 5. For example, level 3 maps to
        // christmas_hearthlight:toymaker/level_3.
        var map = new Int2ObjectOpenHashMap<ResourceKey<TradeSet>>();
        for (int level = 1; level <= 5; level++) {
            // Only a key is built here; no TradeSet is looked up or checked to exist at this
            // point.
            map.put(level, ResourceKey.create(
                    Registries.TRADE_SET,
                    Identifier.fromNamespaceAndPath(
                            "christmas_hearthlight", "toymaker/level_" + level)));
        }
        return map;
    }

    private ModVillagers() {}

    /**
     * Call once during mod setup, with the mod event bus.
     */
    public static void register(IEventBus modBus) {
        // The POI type is built through PoiHelper with ticket count 1 and search distance 1, so
        // each workbench is claimed by one villager.
        POI_TYPES.register(modBus);
        PROFESSIONS.register(modBus);
    }
}
