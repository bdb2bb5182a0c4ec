/*
 * Exposes a small set of static queries and actions for other mods, each one handing off to the
 * mod's block, item, Santa, sound or weather classes. The outfit checks read the player's
 * equipment slots. The stocking helpers read or rewrite the FILLED property of a block state. The
 * music methods resolve deferred sound holders each time they are called. The class keeps no state
 * of its own, and its private constructor stops it from being instantiated.
 */
package com.solvozo.christmashearthlight.api;

import com.solvozo.christmashearthlight.block.StockingBlock;
import com.solvozo.christmashearthlight.item.ElfArmorItem;
import com.solvozo.christmashearthlight.item.SantaOutfitEffects;
import com.solvozo.christmashearthlight.santa.SantaService;
import com.solvozo.christmashearthlight.sound.ModSounds;
import com.solvozo.christmashearthlight.weather.SnowState;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Small public surface for Christmas Hearthlight companions.
 */
public final class ChristmasHearthlightApi {
    public static final String MOD_ID = "christmas_hearthlight";
    /**
     * Re-exports the stocking's gift identifier, so companions can use it without referring to
     * StockingBlock directly.
     */
    public static final Identifier STOCKING_GIFTS = StockingBlock.GIFTS;

    private ChristmasHearthlightApi() {
    }

    public static boolean wearsFullSantaOutfit(Player player) {
        return SantaOutfitEffects.wearsFullSet(player);
    }

    /**
     * Checks head, chest, legs and feet in that order and returns false at the first slot whose
     * item is not an ElfArmorItem. It returns true only when all four pass, so an empty slot fails
     * the check.
     */
    public static boolean wearsFullElfOutfit(Player player) {
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            if (!(player.getItemBySlot(slot).getItem() instanceof ElfArmorItem)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isFullStocking(BlockState state) {
        // The block check runs first, so FILLED is only read from stocking states, which carry
        // that property. Any other block yields false.
        return state.getBlock() instanceof StockingBlock && state.getValue(StockingBlock.FILLED);
    }

    /**
     * Returns false when no stocking is at the position. Otherwise it returns setBlock's result,
     * and UPDATE_ALL also updates neighbours and clients.
     */
    public static boolean setStockingFull(Level level, BlockPos pos, boolean full) {
        var state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof StockingBlock)) {
            return false;
        }
        // A stocking already in the requested state is still passed to setBlock, so the method's
        // result follows whatever setBlock reports for an unchanged state.
        return level.setBlock(pos, state.setValue(StockingBlock.FILLED, full), Block.UPDATE_ALL);
    }

    public static void playSantaJingle(ServerPlayer player) {
        SantaService.playJingle(player);
    }

    /**
     * Builds a new immutable list of the seven tracks on each call, always in this fixed order.
     */
    public static List<SoundEvent> christmasMusic() {
        return List.of(
                ModSounds.MUSIC_WINTER_MORNING.get(),
                ModSounds.MUSIC_HEARTHLIGHT.get(),
                ModSounds.MUSIC_SNOWFALL_DREAMS.get(),
                ModSounds.MUSIC_NORTH_POLE_NIGHTS.get(),
                ModSounds.MUSIC_CHRISTMAS_VILLAGE.get(),
                ModSounds.MUSIC_FROSTED_STARS.get(),
                ModSounds.MUSIC_DECEMBER_MEMORIES.get()
        );
    }

    public static SoundEvent lobbyMusic() {
        return ModSounds.MUSIC_LOBBY.get();
    }

    public static boolean snowInsteadOfRain() {
        return SnowState.enabled();
    }
}
