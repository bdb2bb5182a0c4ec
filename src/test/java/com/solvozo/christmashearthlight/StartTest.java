/*
 * Checks the mod's start on a real server: registrations and the three config files, a bad
 * per-world value reset and written back on the next start, the server spec unloaded on stop, and
 * saved player data read back after a restart. Where a restart is needed the test stops the server
 * itself and starts a new one on the same world folder.
 */
package com.solvozo.christmashearthlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.mail.PlayerDirectory;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** S1-S5: the start, the per-world config, joining and saved data. */
class StartTest extends GameRun {
    @Test
    void startRegistersTheModAndWritesTheConfigs() throws Exception {
        assertNotNull(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("christmas_hearthlight", "blank_letter")));
        assertNotNull(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("christmas_hearthlight", "yeti")));
        // The common and client configs are written under the game directory all tests share, the
        // server config under this test's own world.
        assertTrue(Files.readString(GAME_DIR.resolve("config/christmas_hearthlight-common.toml")).contains("mailRecipes = true"));
        assertTrue(Files.exists(GAME_DIR.resolve("config/christmas_hearthlight-client.toml")));
        String serverConfig = Files.readString(world.resolve("serverconfig/christmas_hearthlight-server.toml"));
        assertTrue(serverConfig.contains("# Maximum characters in a letter body."), serverConfig);
    }

    @Test
    void anInvalidServerValueIsResetAndWrittenBackAndUnloadedOnStop() throws Exception {
        // The server is stopped first so the file is edited while it is not loaded, then a new
        // server starts on the same world.
        server.stop();
        Path file = world.resolve("serverconfig/christmas_hearthlight-server.toml");
        // 99999 is outside the range maxLength accepts, so loading must fall back to the default
        // 500 and rewrite that value into the file.
        Files.writeString(file, Files.readString(file).replace("maxLength = 500", "maxLength = 99999"));
        server = net.fabricmc.loader.Launcher.startServer(world);
        assertEquals(500, ServerConfig.LETTER_MAX_LENGTH.get());
        assertTrue(Files.readString(file).contains("maxLength = 500"));
        server.stop();
        // Stopping unloads the per-world spec, so no world's values carry over into the next
        // server.
        assertFalse(ServerConfig.SPEC.isLoaded());
    }

    @Test
    void savedDataComesBackOnTheNextStart() {
        ServerPlayer alice = join("Alice", false);
        // Stopping saves the player directory under the world's data folder.
        server.stop();
        assertTrue(Files.exists(world.resolve("data/christmas_hearthlight/players.dat")));
        server = net.fabricmc.loader.Launcher.startServer(world);
        // The old player object is only used for its UUID, which stays the same across the
        // restart.
        assertEquals("Alice", PlayerDirectory.get(server).find(alice.getUUID()).orElseThrow().name());
    }
}
