package com.solvozo.christmashearthlight;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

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

    /** Runs a typed command as the player; true when it ran and returned more than 0. */
    protected int run(ServerPlayer player, String command) throws Exception {
        return server.getCommands().getDispatcher().execute(command, player.createCommandSourceStack());
    }

    /** Every chat and overlay line the player was sent, as the player reads it. */
    protected static String said(ServerPlayer player) {
        StringBuilder out = new StringBuilder();
        for (Packet<?> packet : player.connection.sentPackets()) {
            if (packet instanceof ClientboundSystemChatPacket chat) {
                out.append(chat.content().getString()).append('\n');
            }
        }
        return out.toString();
    }

    /** The translation keys of the chat and overlay lines the player was sent. */
    protected static java.util.List<String> keys(ServerPlayer player) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Packet<?> packet : player.connection.sentPackets()) {
            if (packet instanceof ClientboundSystemChatPacket chat) {
                Component c = chat.content();
                out.add(c.key() != null ? c.key() : c.getString());
            }
        }
        return out;
    }
}
