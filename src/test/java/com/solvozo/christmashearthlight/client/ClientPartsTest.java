/*
 * Tests three client features against a running game: the unread-mail counter on the HUD, the
 * flowers button on the pause menu, and MusicReplacer's handling of music and sleigh-bell sounds.
 * Each test changes ClientConfig values and checks the result through the game's own entry points:
 * a packet sent to the client, a click on the open screen, or a direct call to the sound hook. The
 * tests share these config values, so restoreClientConfig sets all five back to their on state and
 * the TOP_RIGHT corner after each test, and the order of tests does not matter.
 */
package com.solvozo.christmashearthlight.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.ClientConfig;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.sound.ModSounds;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.Musics;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** U2 unread-mail HUD, U3 pause-menu flowers button, U4 music replacement and bell mute. */
class ClientPartsTest extends GameRun {
    /**
     * Minecraft.getInstance returns the one client the whole run uses, so its gui and sound
     * manager are the same for every test here.
     */
    private final Minecraft mc = Minecraft.getInstance();

    /**
     * Runs after every test, pass or fail, so a test that turns the HUD, flowers, music or bells
     * off does not leave it off for the next one.
     */
    @AfterEach
    void restoreClientConfig() {
        ClientConfig.MAIL_HUD.set(true);
        ClientConfig.MAIL_HUD_CORNER.set(ClientConfig.Corner.TOP_RIGHT);
        ClientConfig.CHRISTMAS_FLOWERS.set(true);
        ClientConfig.REPLACE_MUSIC.set(true);
        ClientConfig.FLYING_BELLS.set(true);
    }

    /**
     * Extracts one frame, with both arguments zero, and keeps only the text draws, so each HUD
     * check sees just the strings the overlay painted.
     */
    private List<GuiGraphicsExtractor.Drawn> hud() {
        return mc.gui.extractFrame(0, 0).texts();
    }

    @Test
    void hudDrawsTheUnreadCountInTheConfiguredCornerOnlyWhenOnAndNonZero() {
        ServerPlayer alice = join("Alice", false);
        // The count reaches the client as a packet, the same path the server uses to report unread
        // mail.
        ModNetwork.sendToPlayer(alice, new MailPackets.UnreadMail(3));
        // A list with a single entry also proves that nothing else is drawn as text in this state.
        assertEquals(List.of(new GuiGraphicsExtractor.Drawn("3", 418, 13, 0xFFFFD24A)), hud());
        ClientConfig.MAIL_HUD_CORNER.set(ClientConfig.Corner.BOTTOM_LEFT);
        // Moving the corner changes only the position; the count sent earlier is still held on the
        // client and still drawn.
        assertEquals(List.of(15, 229), List.of(hud().get(0).x(), hud().get(0).y()));
        ClientConfig.MAIL_HUD.set(false);
        assertTrue(hud().isEmpty());
        ClientConfig.MAIL_HUD.set(true);
        // With the HUD switched back on, a count of zero still draws nothing.
        ModNetwork.sendToPlayer(alice, new MailPackets.UnreadMail(0));
        assertTrue(hud().isEmpty());
    }

    @Test
    void pauseButtonFlipsAndSavesTheFlowersOptionAndReloads() throws Exception {
        // A PauseScreen built with false gets no buttons at all, so the flowers button only
        // appears on the one built with true.
        mc.gui.setScreen(new PauseScreen(false));
        assertTrue(mc.gui.screen().children().isEmpty());
        mc.gui.setScreen(new PauseScreen(true));
        AbstractWidget button = mc.gui.screen().children().get(0);
        assertEquals("gui.christmas_hearthlight.pause_flowers", button.getMessage().key());
        // The reload counter is read before the click so the check afterwards proves exactly one
        // reload.
        int reloads = mc.resourceReloads();
        // Clicking one pixel in from the top-left corner keeps the point inside the button's
        // bounds.
        mc.gui.screen().mouseClicked(new MouseButtonEvent(button.getX() + 1, button.getY() + 1, 0), false);
        assertFalse(ClientConfig.CHRISTMAS_FLOWERS.get());
        // The new value is written to the client config file, not only held in memory.
        assertTrue(Files.readString(GAME_DIR.resolve("config/christmas_hearthlight-client.toml")).contains("flowers = false"));
        assertEquals(reloads + 1, mc.resourceReloads());
        // Closes the screen so later tests start with none open.
        mc.gui.setScreen(null);
    }

    @Test
    void musicRequestsGetAModTrackWhileOnAndBellsAreMutedWhenOff() {
        join("Alice", false);
        // A request for the game's own music, as the sound engine would hand it to the hook.
        SoundInstance request = SimpleSoundInstance.forMusic(Musics.GAME.sound().value());
        SoundInstance track = MusicReplacer.onPlaySound(request);
        // The replacement comes from the mod's own namespace.
        assertEquals("christmas_hearthlight", track.getIdentifier().getNamespace());
        // What the sound-engine hook does with a replacement: it plays it instead.
        mc.getSoundManager().play(track);
        // While the replacement track plays, a new music request is dropped with null rather than
        // starting a second track.
        assertNull(MusicReplacer.onPlaySound(request));
        ClientConfig.REPLACE_MUSIC.set(false);
        // With replacement off the request passes through as the very same instance.
        assertSame(request, MusicReplacer.onPlaySound(request));
        // After ten client ticks the replacement that was already playing is no longer active, so
        // turning the option off also stops a track started before.
        for (int i = 0; i < 10; i++) {
            mc.tick();
        }
        assertFalse(mc.getSoundManager().isActive(track));

        // Sleigh bells are not music, so they pass through while FLYING_BELLS is on and are
        // dropped with null once it is off.
        SoundInstance bells = new SimpleSoundInstance(ModSounds.SLEIGH_BELLS.get().location(), SoundSource.NEUTRAL);
        assertSame(bells, MusicReplacer.onPlaySound(bells));
        ClientConfig.FLYING_BELLS.set(false);
        assertNull(MusicReplacer.onPlaySound(bells));
    }
}
