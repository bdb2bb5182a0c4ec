package com.solvozo.christmashearthlight;

import com.solvozo.christmashearthlight.network.ModNetwork;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Base of the tests: the mod is started once through the stand-in's launcher, as the game starts
 * it, and every test gets a fresh world and server of its own.
 */
public abstract class GameRun {
    protected static final Path GAME_DIR = tempDir("game");

    protected Path world;
    protected MinecraftServer server;

    private static Path tempDir(String name) {
        try {
            return Files.createTempDirectory(name);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @BeforeEach
    void startServer() {
        Launcher.boot(GAME_DIR);
        world = tempDir("world");
        server = Launcher.startServer(world);
    }

    @AfterEach
    void stopServer() {
        if (server.isRunning()) {
            server.stop();
        }
    }

    protected ServerPlayer join(String name, boolean op) {
        return Launcher.join(server, name, op ? 4 : 0);
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    /** Runs a typed command as the player; gives what the command returned. */
    protected int run(ServerPlayer player, String command) throws Exception {
        return server.getCommands().getDispatcher().execute(command, player.createCommandSourceStack());
    }

    /** Every packet of this kind the player was sent, oldest first; the mod's own packets are taken out of their payloads. */
    protected static <T> Stream<T> sent(ServerPlayer player, Class<T> kind) {
        return player.connection.sentPackets().stream()
                .map(p -> p instanceof ClientboundCustomPayloadPacket c && c.payload() instanceof ModNetwork.Payload<?> m ? m.message() : p)
                .filter(kind::isInstance).map(kind::cast);
    }

    /** The last packet of this kind that the player was sent, or null. */
    protected static <T> T last(ServerPlayer player, Class<T> kind) {
        return sent(player, kind).reduce((a, b) -> b).orElse(null);
    }

    /** Every chat and overlay line the player was sent, as the player reads it. */
    protected static String said(ServerPlayer player) {
        return sent(player, ClientboundSystemChatPacket.class).map(chat -> chat.content().getString() + '\n').collect(Collectors.joining());
    }

    /** The translation keys of the chat and overlay lines the player was sent. */
    protected static List<String> keys(ServerPlayer player) {
        List<String> out = new ArrayList<>();
        sent(player, ClientboundSystemChatPacket.class).forEach(chat -> {
            Component c = chat.content();
            out.add(c.key() != null ? c.key() : c.getString());
        });
        return out;
    }

    /** A right click in the air with this stack in the main hand. */
    protected static InteractionResult use(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItem(player, player.level(), stack, InteractionHand.MAIN_HAND);
    }

    /** A right click on a face of a block, as the game runs it: the block first, then the item. */
    protected static InteractionResult click(ServerPlayer player, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        ItemStack held = player.getMainHandItem();
        BlockState state = player.level().getBlockState(pos);
        InteractionResult result = player.isSecondaryUseActive() && !held.isEmpty() ? InteractionResult.PASS
                : state.useItemOn(held, player.level(), player, InteractionHand.MAIN_HAND, hit);
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND) {
            result = state.useWithoutItem(player.level(), player, hit);
        }
        return result.consumesAction() || held.isEmpty() ? result : held.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    /** The tooltip lines of a stack, as the player reads them. */
    protected static List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, c -> lines.add(c.getString()), TooltipFlag.NORMAL);
        return lines;
    }

    /** Where the overworld now holds this block. */
    protected List<BlockPos> placed(Block block) {
        return server.overworld().changedBlocks().entrySet().stream()
                .filter(e -> e.getValue().is(block)).map(Map.Entry::getKey).toList();
    }

    /** How many of this item lie dropped within two blocks of the position. */
    protected int dropped(BlockPos pos, Item item) {
        return server.overworld().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(2)).stream()
                .filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }
}
