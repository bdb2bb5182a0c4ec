package com.solvozo.christmashearthlight.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.weather.SnowState;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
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
        List<List<ItemStack>> outfits = List.of(
                List.of(new ItemStack(ModItems.SANTA_IRON_HAT.get()), new ItemStack(ModItems.SANTA_DIAMOND_COAT.get()),
                        new ItemStack(ModItems.SANTA_IRON_TROUSERS.get()), new ItemStack(ModItems.SANTA_IRON_BOOTS.get())),
                List.of(new ItemStack(ModItems.ELF_IRON_HAT.get()), new ItemStack(ModItems.ELF_IRON_TUNIC.get()),
                        new ItemStack(ModItems.ELF_DIAMOND_STOCKINGS.get()), new ItemStack(ModItems.ELF_IRON_SHOES.get())));
        for (int outfit = 0; outfit < 2; outfit++) {
            for (int i = 0; i < 4; i++) {
                assertFalse(ChristmasHearthlightApi.wearsFullSantaOutfit(player) || ChristmasHearthlightApi.wearsFullElfOutfit(player));
                player.setItemSlot(slots[i], outfits.get(outfit).get(i));
            }
            assertEquals(outfit == 0, ChristmasHearthlightApi.wearsFullSantaOutfit(player));
            assertEquals(outfit == 1, ChristmasHearthlightApi.wearsFullElfOutfit(player));
            player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        }

        ServerLevel level = server.overworld();
        BlockPos pos = new BlockPos(3, 64, 3);
        level.setBlock(pos, ModBlocks.GOLDEN_CHRISTMAS_STOCKING.get().defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(ChristmasHearthlightApi.isFullStocking(level.getBlockState(pos)));
        assertTrue(ChristmasHearthlightApi.setStockingFull(level, pos, true));
        assertTrue(ChristmasHearthlightApi.isFullStocking(level.getBlockState(pos)));
        assertFalse(ChristmasHearthlightApi.setStockingFull(level, pos.above(), true));
        assertFalse(ChristmasHearthlightApi.isFullStocking(Blocks.STONE.defaultBlockState()));
        assertNotSame(LootTable.EMPTY, server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ChristmasHearthlightApi.STOCKING_GIFTS)));

        ChristmasHearthlightApi.playSantaJingle(player);
        assertEquals(2, player.connection.sentPackets().stream().filter(p -> p instanceof ClientboundSoundPacket).count());
        assertEquals(7, ChristmasHearthlightApi.christmasMusic().stream().distinct()
                .filter(s -> BuiltInRegistries.SOUND_EVENT.getKey(s).getNamespace().equals("christmas_hearthlight")).count());
        assertFalse(ChristmasHearthlightApi.christmasMusic().contains(ChristmasHearthlightApi.lobbyMusic()));
        boolean snow = ServerConfig.SNOW_INSTEAD_OF_RAIN.get();
        assertEquals(snow, ChristmasHearthlightApi.snowInsteadOfRain());
        ServerConfig.SNOW_INSTEAD_OF_RAIN.set(!snow);
        SnowState.refreshFromConfig();
        assertEquals(!snow, ChristmasHearthlightApi.snowInsteadOfRain());
    }
}
