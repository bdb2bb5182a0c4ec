// Stand-in for the game's launcher (the game is not served here): starts both entrypoints and a server, then runs typed lines.
package net.fabricmc.loader;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Usage: {@code Launcher [world folder]}, then one line at a time: {@code join <name> [op]},
 * {@code <name>: /command}, {@code /command} (the console), {@code tick [n]}; end of input stops.
 */
public final class Launcher {
    private static boolean booted;

    private Launcher() {
    }

    /** Fills the registries and runs the main and client entrypoints, once per process. */
    public static synchronized void boot(Path gameDir) {
        FabricLoader.getInstance().setGameDir(gameDir);
        if (booted) {
            return;
        }
        booted = true;
        Bootstrap.bootStrap();
        FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /** A server on this world folder, started. */
    public static MinecraftServer startServer(Path world) {
        MinecraftServer server = new MinecraftServer(world, List.of());
        server.start();
        return server;
    }

    /** An offline-mode player joins at the world spawn; the first to join plays on the in-process client. */
    public static ServerPlayer join(MinecraftServer server, String name, int operatorLevel) {
        server.setOperatorLevel(name, operatorLevel);
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        player.snapTo(0.5, 64.0, 0.5);
        // The client attaches before the join event, so it gets what the mod sends on joining.
        if (server.getPlayerList().getPlayerCount() == 0) {
            Minecraft.getInstance().joinLocalServer(player);
        }
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static void main(String[] args) throws Exception {
        Path world = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory("world");
        boot(world.toAbsolutePath().getParent());
        MinecraftServer server = startServer(world);
        System.out.println("World " + world.toAbsolutePath() + " started. Type: join <name> [op], <name>: /command, /command, tick [n]");
        Map<ServerPlayer, Integer> printed = new LinkedHashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("join ")) {
                String[] parts = line.split("\\s+");
                printed.put(join(server, parts[1], parts.length > 2 && parts[2].equals("op") ? 4 : 0), 0);
            } else if (line.startsWith("tick")) {
                int n = line.length() > 4 ? Integer.parseInt(line.substring(4).trim()) : 1;
                for (int i = 0; i < n; i++) {
                    server.tickServer();
                    Minecraft.getInstance().tick();
                }
            } else if (line.startsWith("/")) {
                server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
            } else if (line.contains(":")) {
                ServerPlayer player = server.getPlayerList().getPlayerByName(line.substring(0, line.indexOf(':')).trim());
                if (player == null) {
                    System.out.println("No such player: " + line);
                } else {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.substring(line.indexOf(':') + 1).trim());
                }
            }
            printed.replaceAll((player, count) -> print(player, count));
        }
        server.stop();
        System.out.println("Server stopped; world saved in " + world.toAbsolutePath());
    }

    /** Prints the chat and overlay text a player was sent since the last look. */
    private static int print(ServerPlayer player, int from) {
        List<Packet<?>> sent = player.connection.sentPackets();
        for (Packet<?> packet : sent.subList(from, sent.size())) {
            if (packet instanceof ClientboundSystemChatPacket chat) {
                System.out.println("[" + player.getGameProfile().name() + (chat.overlay() ? " overlay] " : "] ") + chat.content().getString());
            }
        }
        return sent.size();
    }
}
