/*
 * Calls each part of ChristmasHearthlightApi against a running server and checks it against the
 * real game state: outfit checks while armour goes on piece by piece, reading and setting a placed
 * golden stocking, the stocking loot table, the jingle's sound packets, the music lists, and the
 * snow flag after the config is flipped.
 */
package com.solvozo.christmashearthlight.api;

import static org.junit.jupiter.api.Assertions.*;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.weather.SnowState;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;

import org.junit.jupiter.api.Test;

/** B12: each call of the public API answers from the game's real state. */
class ChristmasHearthlightApiTest extends GameRun {
    @Test
    void everyCallAnswersFromTheRealState() {
        ServerPlayer player = join("Alice", false);
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        var santa = List.of(ModItems.SANTA_IRON_HAT, ModItems.SANTA_DIAMOND_COAT, ModItems.SANTA_IRON_TROUSERS, ModItems.SANTA_IRON_BOOTS);
        var elf = List.of(ModItems.ELF_IRON_HAT, ModItems.ELF_IRON_TUNIC, ModItems.ELF_DIAMOND_STOCKINGS, ModItems.ELF_IRON_SHOES);
        // Each outfit goes on one slot at a time; until the fourth piece is worn neither
        // full-outfit check may pass, and pieces of mixed iron and diamond still make a full
        // outfit.
        for (var outfit : List.of(santa, elf)) {
            for (int i = 0; i < 4; i++) {
                assertFalse(ChristmasHearthlightApi.wearsFullSantaOutfit(player) || ChristmasHearthlightApi.wearsFullElfOutfit(player));
                player.setItemSlot(slots[i], new ItemStack(outfit.get(i).get()));
            }
            assertEquals(outfit == santa, ChristmasHearthlightApi.wearsFullSantaOutfit(player));
            assertEquals(outfit == elf, ChristmasHearthlightApi.wearsFullElfOutfit(player));
            // Taking off the hat leaves three pieces of the last outfit, so the next outfit starts
            // with neither check passing and replaces them slot by slot.
            player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        }

        BlockPos pos = new BlockPos(3, 64, 3);
        // A freshly placed stocking is empty; setStockingFull reports true on a stocking and false
        // on a position with none, here the air above it.
        server.overworld().setBlock(pos, ModBlocks.GOLDEN_CHRISTMAS_STOCKING.get().defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(ChristmasHearthlightApi.isFullStocking(server.overworld().getBlockState(pos)));
        assertTrue(ChristmasHearthlightApi.setStockingFull(server.overworld(), pos, true));
        assertTrue(ChristmasHearthlightApi.isFullStocking(server.overworld().getBlockState(pos)));
        assertFalse(ChristmasHearthlightApi.setStockingFull(server.overworld(), pos.above(), true));
        assertFalse(ChristmasHearthlightApi.isFullStocking(Blocks.STONE.defaultBlockState()));
        // STOCKING_GIFTS must name a loot table the server really loaded, since an unknown key
        // gives LootTable.EMPTY.
        assertNotSame(LootTable.EMPTY, server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ChristmasHearthlightApi.STOCKING_GIFTS)));

        ChristmasHearthlightApi.playSantaJingle(player);
        // The jingle reaches the player as exactly two sound packets, counted among everything
        // sent to her since she joined.
        assertEquals(2, sent(player, ClientboundSoundPacket.class).count());
        // christmasMusic must hold seven different entries, none of them the lobby track.
        assertEquals(7, ChristmasHearthlightApi.christmasMusic().stream().distinct().count());
        assertFalse(ChristmasHearthlightApi.christmasMusic().contains(ChristmasHearthlightApi.lobbyMusic()));
        boolean snow = ServerConfig.SNOW_INSTEAD_OF_RAIN.get();
        assertEquals(snow, ChristmasHearthlightApi.snowInsteadOfRain());
        // The API reports the flipped value once SnowState has taken it from the config.
        ServerConfig.SNOW_INSTEAD_OF_RAIN.set(!snow);
        SnowState.refreshFromConfig();
        assertEquals(!snow, ChristmasHearthlightApi.snowInsteadOfRain());
    }
}
