/*
 * Walks a scripted screenshot pass through the mod's client screens, where each call of tick
 * carries out only the step number it is given and steps with no case do nothing. World setup is
 * queued as server commands through cmd, while screens, camera and HUD are changed directly on the
 * client. Most screens are opened 15 to 25 steps before shot grabs the frame, so queued commands
 * and the new screen have time to show. NOTES gathers music and HUD readings that step 415 writes
 * beside the screenshots, and step 490 stops the game.
 */
package com.solvozo.christmashearthlight.client.xmas;

import com.solvozo.christmashearthlight.client.ClientHooks;

import java.io.File;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

/**
 * Scripted UI walk-through: sets up a small scene, opens the mod's screens and takes a
 * screenshot of each at fixed ticks, then stops the game.
 */
final class UiCheck {
    private UiCheck() {}

    private static final String PREFIX = "christmas_hearthlight:";
    private static final int GROUND_Y = 150;
    /**
     * Filled at steps 315 and 415 and written to ui_notes.txt at step 415, one line each.
     */
    private static final List<String> NOTES = new java.util.ArrayList<>();

    /**
     * Locale.ROOT keeps the formatted numbers in plain ASCII digits whatever the system locale.
     * The command is handed to server.execute so it runs on the server thread, and suppressed
     * output keeps its feedback out of chat and out of the screenshots.
     */
    private static void cmd(MinecraftServer server, String format, Object... args) {
        String command = String.format(java.util.Locale.ROOT, format, args);
        server.execute(() -> server.getCommands().performPrefixedCommand(
                server.createCommandSourceStack().withSuppressedOutput(), command));
    }

    private static void shot(Minecraft mc, String dir, String name) {
        // The empty callback drops the result message that grab hands back.
        Screenshot.grab(new File(dir), name + ".png", mc.gameRenderer.mainRenderTarget(), 1, message -> {});
    }

    private static void note(String line) { NOTES.add(line); }

    /**
     * Runs on the server thread and uses the main-hand item of the first player in the server's
     * list, as a right-click would.
     */
    private static void useHeld(MinecraftServer server) {
        server.execute(() -> {
            net.minecraft.server.level.ServerPlayer p =
                    server.getPlayerList().getPlayers().get(0);
            p.gameMode.useItem(p, p.level(), p.getMainHandItem(), net.minecraft.world.InteractionHand.MAIN_HAND);
        });
    }

    static void tick(Minecraft mc, MinecraftServer server, String dir, int step) {
        // The scene is built around the fixed column x = z = 9000; box sits three blocks out on
        // both axes at ground height and is where the mailbox is placed.
        final int x = 9000, z = 9000;
        BlockPos box = new BlockPos(x + 3, GROUND_Y, z + 3);
        switch (step) {
            case 1 -> {
                // Toggles only when hidden, since toggling a visible HUD would hide it.
                if (mc.gui.hud.isHidden()) mc.gui.hud.toggle();
                mc.options.setCameraType(CameraType.FIRST_PERSON);
                cmd(server, "gamemode creative @p");
                cmd(server, "tp @p %d %d %d -180 10", x, GROUND_Y + 1, z);
            }
            case 15 -> {
                // Forceloads x-8..x+8 and z-8..z+8 (8992..9008, a 17 by 17 area), lays snow one
                // block below GROUND_Y and clears seven layers of air from GROUND_Y up to
                // GROUND_Y+6.
                cmd(server, "forceload add %d %d %d %d", x - 8, z - 8, x + 8, z + 8);
                cmd(server, "fill %d %d %d %d %d %d minecraft:snow_block", x - 8, GROUND_Y - 1, z - 8, x + 8, GROUND_Y - 1, z + 8);
                cmd(server, "fill %d %d %d %d %d %d minecraft:air", x - 8, GROUND_Y, z - 8, x + 8, GROUND_Y + 6, z + 8);
                cmd(server, "time set 6000");
                cmd(server, "weather clear");
                cmd(server, "tp @p %d %d %d -180 10", x, GROUND_Y, z);
                // Survival mode makes the HUD draw health and hunger; resistance with amplifier 5
                // and hidden particles keeps the player from taking damage during the run.
                cmd(server, "gamemode survival @p");
                cmd(server, "effect give @p minecraft:resistance 600 5 true");
                cmd(server, "clear @p");
            }
            case 30 -> {
                mc.getMusicManager().startPlaying(net.minecraft.sounds.Musics.GAME);
                String[] hotbar = {"hot_chocolate", "christmas_mailbox", "red_frosted_cookie", "sled", "christmas_feast", "secret_santa_card", "christmas_ornament", "santa_iron_hat", "ice_skates"};
                // Fills hotbar slots 0 to 8 with the nine mod items, in array order.
                for (int i = 0; i < hotbar.length; i++) cmd(server, "item replace entity @p hotbar.%d with %s%s", i, PREFIX, hotbar[i]);
                cmd(server, "item replace entity @p armor.head with %ssanta_diamond_hat", PREFIX);
                // Gives the HUD an unread count of 3, which step 415 reads back into the notes.
                ClientHooks.setUnread(3);
            }
            // Slot 0 holds hot chocolate, so it is the item seen in the first-person hand shot.
            case 45 -> mc.player.getInventory().setSelectedSlot(0);
            case 80 -> shot(mc, dir, "ui_01_hud_hotbar_hand");
            case 85 -> mc.gui.setScreen(new net.minecraft.client.gui.screens.inventory.InventoryScreen(mc.player));
            case 105 -> shot(mc, dir, "ui_02_inventory_icons");
            case 110 -> {
                mc.gui.setScreen(null);
                // The mailbox takes two blocks: the lower half at box and the upper half one block
                // above.
                cmd(server, "setblock %d %d %d %schristmas_mailbox[half=lower]", box.getX(), box.getY(), box.getZ(), PREFIX);
                cmd(server, "setblock %d %d %d %schristmas_mailbox[half=upper]", box.getX(), box.getY() + 1, box.getZ(), PREFIX);
            }
            case 120 -> ClientHooks.openMailbox(box);
            case 140 -> shot(mc, dir, "ui_03_mailbox");
            case 145 -> ClientHooks.showInbox(box, java.util.List.of(
                    new com.solvozo.christmashearthlight.network.MailPackets.InboxLine(UUID.randomUUID(), "", true, (byte) 0, true, false),
                    new com.solvozo.christmashearthlight.network.MailPackets.InboxLine(UUID.randomUUID(), "Steve", false, (byte) 1, true, false),
                    new com.solvozo.christmashearthlight.network.MailPackets.InboxLine(UUID.randomUUID(), "Alex", false, (byte) 0, false, true)));
            case 165 -> shot(mc, dir, "ui_04_inbox");
            case 170 -> {
                cmd(server, "item replace entity @p hotbar.0 with %sblank_letter", PREFIX);
                // The blank letter goes into slot 0 before the write screen opens for the main
                // hand.
                ClientHooks.openWriteScreen(net.minecraft.world.InteractionHand.MAIN_HAND, 400);
            }
            case 190 -> shot(mc, dir, "ui_05_write_letter");
            case 195 -> ClientHooks.openReadScreen(new com.solvozo.christmashearthlight.network.OpenLetterPacket(
                    "Alex", false, "",
                    "Dear Steve,\n\nMerry Christmas! I hid a present for you under the big tree in the village.\n\nYour friend,\nAlex"));
            case 215 -> shot(mc, dir, "ui_06_read_letter");
            case 220 -> ClientHooks.openSantaReply("mining", "Steve");
            case 240 -> shot(mc, dir, "ui_07_santa_reply");
            case 245 -> {
                // Closes the open screen before the item in slot 0 is swapped.
                mc.gui.setScreen(null);
                cmd(server, "item replace entity @p hotbar.0 with %schristmas_envelope", PREFIX);
            }
            // Uses the envelope held in slot 0; the gift box at step 290 is used the same way.
            case 255 -> useHeld(server);
            case 275 -> shot(mc, dir, "ui_08_envelope");
            case 280 -> {
                mc.gui.setScreen(null);
                cmd(server, "item replace entity @p hotbar.0 with %schristmas_gift_box", PREFIX);
            }
            case 290 -> useHeld(server);
            case 310 -> shot(mc, dir, "ui_09_gift_box");
            case 315 -> {
                mc.gui.setScreen(null);
                net.minecraft.client.resources.sounds.SoundInstance music =
                        com.solvozo.christmashearthlight.client.MusicReplacer.current();
                // A sound is counted as playing only when the sound manager still reports it
                // active, so a stopped track reads false.
                boolean playing = music != null && mc.getSoundManager().isActive(music);
                note("music: " + (music == null ? "none yet" : music.getIdentifier()) + ", playing=" + playing);
                // The reindeer is summoned four blocks ahead, toward negative z where the player's
                // yaw of -180 points, with no AI and tamed so it stays put and can be saddled and
                // ridden.
                cmd(server, "summon %sreindeer %d %d %d {NoAI:1b,Tame:1b,Rotation:[0f,0f]}", PREFIX, x, GROUND_Y, z - 4);
            }
            case 325 -> {
                cmd(server, "item replace entity @e[type=%sreindeer,limit=1,sort=nearest] saddle with minecraft:saddle", PREFIX);
                cmd(server, "ride @p mount @e[type=%sreindeer,limit=1,sort=nearest]", PREFIX);
            }
            // Front third-person view shows the player riding the reindeer.
            case 345 -> mc.options.setCameraType(CameraType.THIRD_PERSON_FRONT);
            case 370 -> shot(mc, dir, "ui_10_ride_reindeer");
            case 375 -> {
                cmd(server, "ride @p dismount");
                // The reindeer is killed first so the sled can be summoned on the same spot.
                cmd(server, "kill @e[type=%sreindeer]", PREFIX);
                cmd(server, "summon %ssled %d %d %d {Rotation:[0f,0f]}", PREFIX, x, GROUND_Y, z - 4);
            }
            case 385 -> cmd(server, "ride @p mount @e[type=%ssled,limit=1,sort=nearest]", PREFIX);
            case 410 -> shot(mc, dir, "ui_11_ride_sled");
            case 415 -> {
                net.minecraft.client.resources.sounds.SoundInstance music =
                        com.solvozo.christmashearthlight.client.MusicReplacer.current();
                boolean playing = music != null && mc.getSoundManager().isActive(music);
                note("music later: " + (music == null ? "none" : music.getIdentifier()) + ", playing=" + playing);
                note("unread HUD count: " + ClientHooks.unread());
                try {
                    // Write failures are ignored so the run keeps going to its later steps.
                    java.nio.file.Files.write(new File(dir, "ui_notes.txt").toPath(), NOTES, java.nio.charset.StandardCharsets.UTF_8);
                } catch (Exception ignored) {}
                cmd(server, "ride @p dismount");
                mc.options.setCameraType(CameraType.FIRST_PERSON);
            }
            case 430 -> {
                cmd(server, "summon christmas_hearthlight:elf %d %d %d {NoAI:1b,Rotation:[0f,0f]}", x, GROUND_Y, z - 2);
                cmd(server, "tp @p %d %d %d -180 10", x, GROUND_Y, z);
                // Sent through the player's connection, so the xmas commands run as the player.
                mc.player.connection.sendCommand("xmas snowballwar join");
            }
            case 440 -> mc.player.connection.sendCommand("xmas snowballwar leave");
            case 450 -> server.execute(() -> com.solvozo.christmashearthlight.quest.ElfQuests.hint(
                    server.getPlayerList().getPlayers().get(0)));
            case 455 -> server.execute(() -> com.solvozo.christmashearthlight.quest.ElfQuests.hint(
                    server.getPlayerList().getPlayers().get(0)));
            // The chat screen keeps recent messages on screen for the last shot.
            case 465 -> mc.gui.setScreen(new net.minecraft.client.gui.screens.ChatScreen("", false));
            case 480 -> shot(mc, dir, "ui_12_chat_snowball_elf");
            case 490 -> mc.stop();
        }
    }
}
