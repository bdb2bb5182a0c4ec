/*
 * Checks the toymaker villager profession registered as christmas_hearthlight:toymaker: its
 * display name, and a point-of-interest type that matches the workbench block and not stone. That
 * type serves as both the held and the acquirable job site, and each of the five trade levels maps
 * to a trade set loaded from data on the running server.
 */
package com.solvozo.christmashearthlight.villager;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.block.ModBlocks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** B11: the toymaker profession, its workbench as work site, and its trade sets shipped as data. */
class ModVillagersTest extends GameRun {
    @Test
    void theToymakerWorksAtItsWorkbenchAndTradesAtEveryLevel() {
        Identifier id = Identifier.fromNamespaceAndPath("christmas_hearthlight", "toymaker");
        VillagerProfession toymaker = BuiltInRegistries.VILLAGER_PROFESSION.getValue(id);
        PoiType site = BuiltInRegistries.POINT_OF_INTEREST_TYPE.getValue(id);
        assertEquals("Toymaker", toymaker.name().getString());
        assertTrue(site.is(ModBlocks.TOYMAKER_WORKBENCH.get().defaultBlockState()) && !site.is(Blocks.STONE.defaultBlockState()));
        // The job-site predicates test holders, so the plain PoiType is wrapped first.
        var holder = BuiltInRegistries.POINT_OF_INTEREST_TYPE.wrapAsHolder(site);
        assertTrue(toymaker.heldJobSite().test(holder) && toymaker.acquirableJobSite().test(holder));
        assertEquals(5, toymaker.tradeSetsByLevel().size());
        // The levels 1 to 5 are used as keys into the profession's trade-set map.
        for (int level = 1; level <= 5; level++) {
            TradeSet trades = server.reloadableRegistries().tradeSets().getValue(toymaker.tradeSetsByLevel().get(level));
            // Each level's set has a positive amount and at least that many trades to choose from.
            assertTrue(trades.amount() > 0 && trades.trades().size() >= trades.amount(), "level " + level);
            // No trade may have an empty wanted or given side.
            assertFalse(trades.trades().stream().anyMatch(t -> t.wants().isEmpty() || t.gives().isEmpty()));
        }
    }
}
