/*
 * Holds a tall tree's decoration: twelve ornament slots stored as dye ids with -1 for empty, a
 * star flag, and the day of the last gift attempt. Every ornament or star edit goes through
 * changed(), which marks the entity for saving and sends a block update so clients receive the
 * update tag. The star state is mirrored into the level's TreeRegistry, both in setStar and
 * whenever a level is attached. serverTick uses the star to gate a once-per-morning gift drop
 * through TreeGifts. Breaking the lower half drops the contents and unregisters the position.
 */
package com.solvozo.christmashearthlight.tree;

import com.solvozo.christmashearthlight.block.ModBlockEntities;
import com.solvozo.christmashearthlight.block.TallChristmasTreeBlock;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.mojang.serialization.Codec;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

/**
 * The tall tree's decoration: up to {@link #SLOTS} ornaments (stored as DyeColor ids,
 * -1 = empty) plus an optional top star. When its level is set, a starred tree registers
 * itself in the {@link TreeRegistry}.
 */
public class TreeDecorBlockEntity extends BlockEntity {
    public static final int SLOTS = 12;

    /**
     * Holds one byte per slot. A negative value means empty; otherwise the value is a DyeColor id.
     * The constructor fills every slot with -1.
     */
    private final byte[] ornaments = new byte[SLOTS];
    private boolean star;
    /**
     * Holds the overworld day number of the last gift attempt, with -1 meaning none yet. It is
     * saved, so a reload cannot grant a second attempt on the same day.
     */
    private long lastGiftDay = -1;

    public TreeDecorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TREE_DECOR.get(), pos, state);
        Arrays.fill(ornaments, (byte) -1);
    }

    @Nullable
    public DyeColor ornament(int slot) {
        // Returns null for an empty slot. The slot must be in 0..SLOTS-1, or the array access
        // throws.
        return ornaments[slot] < 0 ? null : DyeColor.byId(ornaments[slot]);
    }

    public boolean hasStar() {
        return star;
    }

    public int count() {
        int n = 0;
        // Counts the non-negative bytes, so empty gaps between filled slots do not matter.
        for (byte b : ornaments) if (b >= 0) n++;
        return n;
    }

    /** @return true when an empty slot took it */
    public boolean addOrnament(DyeColor color) {
        // Fills the lowest empty slot, so a gap left in the middle is reused before later slots.
        // When all twelve slots are taken, it returns false and changes nothing.
        for (int i = 0; i < SLOTS; i++) {
            if (ornaments[i] < 0) {
                ornaments[i] = (byte) color.getId();
                changed();
                return true;
            }
        }
        return false;
    }

    @Nullable
    public DyeColor removeOrnament() {
        // Scans from the top slot down and takes the highest filled slot. When slots were filled
        // front to back, this removes the most recently added ornament. Returns null when the tree
        // is bare.
        for (int i = SLOTS - 1; i >= 0; i--) {
            if (ornaments[i] >= 0) {
                DyeColor c = DyeColor.byId(ornaments[i]);
                ornaments[i] = -1;
                changed();
                return c;
            }
        }
        return null;
    }

    public void setStar(boolean star) {
        this.star = star;
        // The registry is only touched on a server level. On a client, or before a level is set,
        // only the flag changes.
        if (level instanceof ServerLevel server) {
            TreeRegistry.get(server).setStarred(worldPosition, star);
        }
        changed();
    }

    private void changed() {
        // setChanged only marks the entity for saving. sendBlockUpdated, called with identical old
        // and new state, pushes the update packet to clients. This step is skipped while no level
        // is attached.
        setChanged();
        if (level != null) {
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_ALL);
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, TreeDecorBlockEntity tree) {
        // Only starred trees on a server level do anything, and only on game ticks that are a
        // multiple of 100.
        if (!tree.star || level.getGameTime() % 100 != 0 || !(level instanceof ServerLevel server)) {
            return;
        }
        // Starred trees may drop presents around themselves: one attempt per morning per tree.
        long time = level.getOverworldClockTime();
        // A day is 24000 ticks, and floorDiv/floorMod keep both values correct for negative
        // clocks. Example: a clock of 49500 gives day 2 and a time of day of 1500, which falls
        // inside the 0..3000 window.
        long day = Math.floorDiv(time, 24000L);
        if (Math.floorMod(time, 24000L) <= 3000L && tree.lastGiftDay != day) {
            // The day is recorded before the chance roll, so a failed roll still uses up that
            // morning. setChanged makes the new day persist.
            tree.lastGiftDay = day;
            tree.setChanged();
            if (server.getRandom().nextDouble() < ServerConfig.TREE_GIFT_CHANCE.get()) {
                // With 8 or more ornaments up to three gifts, otherwise up to two.
                int gifts = 1 + server.getRandom().nextInt(tree.count() >= 8 ? 3 : 2);
                // placeAround may place fewer gifts than requested, depending on how many
                // neighbouring spots are free.
                TreeGifts.placeAround(server, pos, server.getRandom(), gifts);
            }
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Written as an int array with one entry per slot, -1 for empty.
        output.putIntArray("Ornaments", ornamentInts());
        output.putBoolean("Star", star);
        output.putLong("LastGiftDay", lastGiftDay);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        readDecor(input);
        // Defaults to -1 when absent, matching a freshly built entity.
        lastGiftDay = input.getLongOr("LastGiftDay", -1L);
    }

    private int[] ornamentInts() {
        int[] out = new int[SLOTS];
        for (int i = 0; i < SLOTS; i++) out[i] = ornaments[i];
        return out;
    }

    private void readDecor(ValueInput input) {
        // Starts from all-empty, then copies at most SLOTS bytes using absolute reads, so the
        // buffer position is untouched. A missing key yields an empty buffer, which leaves every
        // slot empty. A shorter buffer leaves the remaining slots empty.
        Arrays.fill(ornaments, (byte) -1);
        ByteBuffer saved = input.read("Ornaments", Codec.BYTE_BUFFER).orElse(ByteBuffer.allocate(0));
        for (int i = 0; i < Math.min(saved.remaining(), SLOTS); i++) {
            ornaments[i] = saved.get(saved.position() + i);
        }
        star = input.getBooleanOr("Star", false);
    }

    private void onLoad() {
        // Only ever adds the position. A tree without a star is not removed from the registry
        // here.
        if (level instanceof ServerLevel server && star) {
            TreeRegistry.get(server).setStarred(worldPosition, true);
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putIntArray("Ornaments", ornamentInts());
        tag.putBoolean("Star", star);
        return tag;
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        // Re-registers a starred tree each time it is attached to a server level.
        onLoad();
    }

    @Override
    @Nullable
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet content comes from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /** Covers the full tree height plus a small margin. */
    public AABB getRenderBoundingBox() {
        // Relative to the block, the box spans x and z from -0.2 to 1.2 and y from -0.2 to 3.4.
        // expandTowards adds 2.2 above the block and inflate adds 0.2 on every side.
        return new AABB(worldPosition).expandTowards(0, 2.2, 0).inflate(0.2);
    }

    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        if (level == null) return;
        // Contents drop only once, from the lower half.
        if (state.getValue(TallChristmasTreeBlock.HALF) != DoubleBlockHalf.LOWER) return;

        if (hasStar()) {
            Block.popResource(level, pos, new ItemStack(ModItems.TREE_STAR.get()));
        }
        if (state.getValue(TallChristmasTreeBlock.LIT)) {
            Block.popResource(level, pos, new ItemStack(ModItems.STRING_LIGHTS.get()));
        }
        DyeColor c;
        // removeOrnament clears each slot as its item is popped, and each call also sends a block
        // update while the level is set.
        while ((c = removeOrnament()) != null) {
            Block.popResource(level, pos, ChristmasOrnamentItem.of(c, 1));
        }
        if (level instanceof ServerLevel server) {
            // Removing a position that is not registered changes nothing and does not mark the
            // registry dirty.
            TreeRegistry.get(server).setStarred(pos, false);
        }
    }
}
