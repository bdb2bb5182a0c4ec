/*
 * Drives a scripted screenshot session from the client tick while a single-player world is open
 * and a target directory is set in a system property. onClientTick keeps a static tick counter. At
 * tick 20 it prepares the integrated server once: a fixed noon clock, no mob spawning or drops,
 * clear weather, spectator mode and a fresh build site. It also hides the HUD. From tick 100 on it
 * passes a zero-based step number to one of three tick handlers, chosen by the directory's suffix.
 * Every world change goes through run, which queues a console command on the server thread;
 * gallery builds a decoration scene and saves screenshots at fixed steps.
 */
package com.solvozo.christmashearthlight.client.xmas;

import java.io.File;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

/**
 * Client-side screenshot automation, activated by {@code -Dchristmas_hearthlight.xmasShowcase=<dir>}.
 * Directories ending in {@code _hat} or {@code _ui} run the hat and UI checks, anything else the promo shots.
 */
public final class XmasShowcase {
    private XmasShowcase() {}

    /** The festive armor sets, worn by armor stands and by zombies, plus a few rabbit variants. */
    private static final String[][] ARMOR_ROWS = {
        {"armor_stand|equipment:{feet:{id:\"christmas_hearthlight:santa_iron_boots\"},legs:{id:\"christmas_hearthlight:santa_iron_trousers\"},chest:{id:\"christmas_hearthlight:santa_iron_coat\"},head:{id:\"christmas_hearthlight:santa_iron_hat\"}},ShowArms:1b,NoBasePlate:1b",
         "armor_stand|equipment:{feet:{id:\"christmas_hearthlight:santa_diamond_boots\"},legs:{id:\"christmas_hearthlight:santa_diamond_trousers\"},chest:{id:\"christmas_hearthlight:santa_diamond_coat\"},head:{id:\"christmas_hearthlight:santa_diamond_hat\"}},ShowArms:1b,NoBasePlate:1b",
         "armor_stand|equipment:{feet:{id:\"christmas_hearthlight:elf_iron_shoes\"},legs:{id:\"christmas_hearthlight:elf_iron_stockings\"},chest:{id:\"christmas_hearthlight:elf_iron_tunic\"},head:{id:\"christmas_hearthlight:elf_iron_hat\"}},ShowArms:1b,NoBasePlate:1b",
         "armor_stand|equipment:{feet:{id:\"christmas_hearthlight:elf_diamond_shoes\"},legs:{id:\"christmas_hearthlight:elf_diamond_stockings\"},chest:{id:\"christmas_hearthlight:elf_diamond_tunic\"},head:{id:\"christmas_hearthlight:elf_diamond_hat\"}},ShowArms:1b,NoBasePlate:1b"},
        {"zombie|equipment:{feet:{id:\"christmas_hearthlight:santa_iron_boots\"},legs:{id:\"christmas_hearthlight:santa_iron_trousers\"},chest:{id:\"christmas_hearthlight:santa_iron_coat\"},head:{id:\"christmas_hearthlight:santa_iron_hat\"}}",
         "zombie|equipment:{feet:{id:\"christmas_hearthlight:santa_diamond_boots\"},legs:{id:\"christmas_hearthlight:santa_diamond_trousers\"},chest:{id:\"christmas_hearthlight:santa_diamond_coat\"},head:{id:\"christmas_hearthlight:santa_diamond_hat\"}}",
         "zombie|equipment:{feet:{id:\"christmas_hearthlight:elf_iron_shoes\"},legs:{id:\"christmas_hearthlight:elf_iron_stockings\"},chest:{id:\"christmas_hearthlight:elf_iron_tunic\"},head:{id:\"christmas_hearthlight:elf_iron_hat\"}}",
         "zombie|equipment:{feet:{id:\"christmas_hearthlight:elf_diamond_shoes\"},legs:{id:\"christmas_hearthlight:elf_diamond_stockings\"},chest:{id:\"christmas_hearthlight:elf_diamond_tunic\"},head:{id:\"christmas_hearthlight:elf_diamond_hat\"}}"},
        {"rabbit", "rabbit|Age:-24000", "rabbit|RabbitType:3", "rabbit|RabbitType:1,Age:-24000"},
    };

    private static final boolean PROMO = true;
    private static final boolean MOD_GALLERY = true;
    /** The mod's own mobs, its rides and the festive armor sets. */
    private static final String[][] MOD_ROWS = {
        {"@2.6",
         "christmas_hearthlight:yeti",
         "christmas_hearthlight:reindeer",
         "christmas_hearthlight:elf",
         "christmas_hearthlight:festive_snowman",
         "christmas_hearthlight:evil_snowman"},
        {"@3.6",
         "christmas_hearthlight:santa_sleigh|Tags:[\"christmas_hearthlight.still\"]",
         "christmas_hearthlight:sled"},
        XmasShowcase.ARMOR_ROWS[0],
        XmasShowcase.ARMOR_ROWS[1],
    };

    /** Vanilla mobs for the hat shots. */
    private static final String[][] HAT_ROWS = {
        {"villager", "zombie", "pig", "cow", "sheep"},
    };
    private static final boolean ROWS_ONLY = true;
    private static final boolean PLANTS_ONLY = false;
    private static final int ROW_TICKS = 120;

    /**
     * Vanilla mobs, one group per row. Baby variants use Age:-24000, a negative age that keeps the
     * mob young, or IsBaby:1b for the zombie.
     */
    private static final String[][] MOB_ROWS = {
        {"villager", "zombie_villager", "wandering_trader", "witch", "pillager"},
        {"vindicator", "evoker", "illusioner", "zombie", "husk"},
        {"drowned", "skeleton", "stray", "wither_skeleton", "piglin"},
        {"piglin_brute", "zombified_piglin", "enderman", "creeper", "spider"},
        {"cave_spider", "pig", "cow", "mooshroom", "sheep"},
        {"chicken", "wolf", "cat", "ocelot", "fox"},
        {"rabbit", "panda", "polar_bear", "goat", "frog"},
        {"axolotl", "turtle", "bee", "parrot", "bat"},
        {"@2.6", "horse", "donkey", "mule", "llama", "camel"},
        {"@2.6", "skeleton_horse", "zombie_horse", "trader_llama", "sniffer", "hoglin"},
        {"@2.8", "iron_golem", "snow_golem", "ravager", "strider", "allay"},
        {"blaze", "guardian", "slime|Size:1", "magma_cube|Size:1", "silverfish"},
        {"endermite", "vex", "phantom", "shulker", "squid", "glow_squid"},
        {"cod", "salmon", "pufferfish", "tropical_fish", "dolphin", "tadpole"},
        {"@3.5", "zoglin", "warden", "elder_guardian"},
        // baby variants
        {"villager|Age:-24000", "zombie|IsBaby:1b", "pig|Age:-24000",
         "cow|Age:-24000", "sheep|Age:-24000", "chicken|Age:-24000"},
        {"@4", "ghast"},
    };

    /**
     * Points at the same array object as MOD_ROWS, not at MOB_ROWS.
     */
    private static final String[][] ROWS = MOD_ROWS;
    /**
     * Starts at -1 so that the first tick that passes the guards in onClientTick counts as 0.
     */
    private static int ticks = -1;
    /**
     * Null until tick 20, when onClientTick picks the site; after that it holds the origin of this
     * run's build area.
     */
    private static BlockPos base;

    /**
     * Called once per client tick. The step number handed on is ticks minus 100, so the handlers
     * see 0 on the hundredth counted tick.
     */
    public static void onClientTick() {
        // The property is read again on every tick; the empty default switches the whole routine
        // off.
        String dir = System.getProperty("christmas_hearthlight.xmasShowcase", "");
        Minecraft mc = Minecraft.getInstance();
        // Requires an integrated server, so on a multiplayer connection this returns before
        // anything is counted.
        if (dir.isEmpty() || mc.player == null || mc.getSingleplayerServer() == null) return;
        // unfocused alt-tab would pop the pause menu over the showcase and freeze the automation
        mc.options.pauseOnLostFocus = false;
        // Closes a pause screen that is already open, so the counter and the commands keep
        // running.
        if (mc.gui.screen() instanceof PauseScreen) mc.gui.setScreen(null);
        ticks++;
        MinecraftServer server = mc.getSingleplayerServer();

        // Runs exactly once, because ticks only grows and passes 20 a single time.
        if (ticks == 20) { // once, after the world is loaded
            run(server, "gamerule advance_time false"); // lock the clock first - no day/night drift
            run(server, "gamerule spawn_mobs false");
            run(server, "gamerule mob_drops false");
            run(server, "gamerule entity_drops false");
            // Time 6000 is midday in Minecraft, which gives even lighting for the shots.
            run(server, "time set 6000");
            run(server, "weather clear");
            // Spectator mode lets the player be teleported into mid-air camera spots without
            // falling.
            run(server, "gamemode spectator @a");
            // a new site per run so successive setups never stack on the old ones
            int site = (int) (System.currentTimeMillis() / 1000 % 50);
            // site is the current second modulo 50, so it lies in 0..49. For example, site 7 gives
            // a base at x 4400, y 150, z 3000, and bases are spaced 200 blocks apart along x.
            base = new BlockPos(3000 + site * 200, 150, 3000);
            // Puts the player 10 blocks above the base and 10 blocks north of it; for site 7 that
            // is 4400 160 2990.
            run(server, String.format(java.util.Locale.ROOT, "tp @p %d 160 %d", base.getX(), base.getZ() - 10));
            // toggle flips the state, so it is called only while the HUD is still showing.
            if (!mc.gui.hud.isHidden()) mc.gui.hud.toggle(); // keep the HUD out of the shots
        }
        // Leaves 80 ticks between the one-time setup and the first step.
        if (ticks < 100) return;
        int t = ticks - 100;

        // The _hat suffix is tested first; a directory such as shots_ui goes to UiCheck, and any
        // other name falls through to XmasPromo.
        if (dir.endsWith("_hat")) { HatCheck.tick(mc, server, dir, t); return; }
        if (dir.endsWith("_ui")) { UiCheck.tick(mc, server, dir, t); return; }
        XmasPromo.tick(mc, server, dir, t);
    }

    /** Builds the decoration gallery at step 0, then takes day, left, right and night screenshots and stops. */
    private static void gallery(Minecraft mc, MinecraftServer server, String dir, int orbit,
                                int bx, int by, int bz) {
        String prefix = "christmas_hearthlight:";
        // orbit is the step counter. Each branch compares it for equality, so each action runs on
        // exactly one step.
        if (orbit == 0) { // once: clear the area and place the decorations
            // Removes every entity except players, including anything left from earlier steps.
            run(server, "kill @e[type=!player]");
            // Empties a box 25 blocks wide, 8 high and 25 deep around the base, so old blocks
            // cannot show in the shots.
            fill(server, bx - 12, by, bz - 8, bx + 12, by + 7, bz + 16, "air");
            fill(server, bx - 12, by + 12, bz - 8, bx + 12, by + 12, bz + 16, "air");
            // A 19-by-5 snow-brick wall at z bz+9; the wall decorations below are placed at bz+8
            // facing north, on the wall's front.
            fill(server, bx - 9, by, bz + 9, bx + 9, by + 4, bz + 9, prefix + "snow_bricks");
            // i indexes the seven names split from the string. For example, i=0 puts the plain
            // stocking at x bx-8, and i=6 puts the tartan one at bx-2, two blocks left of the
            // wreath at bx.
            for (int i = 0; i < 7; i++) // the stockings in a row on the wall
                run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %s%s[facing=north]",
                    bx - 8 + i, by + 2, bz + 8, prefix, ("christmas_stocking candy_christmas_stocking "
                        + "golden_christmas_stocking green_christmas_stocking nordic_christmas_stocking "
                        + "snowflake_christmas_stocking tartan_christmas_stocking").split(" ")[i]));
            run(server, String.format(java.util.Locale.ROOT,
                "setblock %d %d %d %schristmas_wreath[facing=north]", bx, by + 2, bz + 8, prefix));
            // Covers x bx+2 through bx+5, with each string light placed one block above its
            // garland.
            for (int x = bx + 2; x <= bx + 5; x++) { // string lights above a pine garland
                run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %sstring_lights[facing=north]", x, by + 3, bz + 8, prefix));
                run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %spine_garland[facing=north]", x, by + 2, bz + 8, prefix));
            }
            run(server, String.format(java.util.Locale.ROOT,
                "setblock %d %d %d %swall_giant_candy_cane[facing=north]", bx + 7, by + 1, bz + 8, prefix));
            // Two-block-tall blocks are placed half by half: the lower half at by, then the upper
            // half at by+1. The mailbox does the same.
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %stall_christmas_tree[half=lower,lit=true]", bx - 7, by, bz + 6, prefix));
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %stall_christmas_tree[half=upper,lit=true]", bx - 7, by + 1, bz + 6, prefix));
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %schristmas_mailbox[half=lower,facing=north]", bx - 4, by, bz + 6, prefix));
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %schristmas_mailbox[half=upper,facing=north]", bx - 4, by + 1, bz + 6, prefix));
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %sgiant_candy_cane[facing=north]", bx - 2, by, bz + 6, prefix));
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %stoymaker_workbench[facing=north]", bx, by, bz + 6, prefix));
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %schristmas_feast[facing=north]", bx + 2, by, bz + 6, prefix));
            // Two gift boxes side by side, with a third stacked on the one at bx+5.
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %schristmas_gift_box", bx + 4, by, bz + 6, prefix));
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %schristmas_gift_box", bx + 5, by, bz + 6, prefix));
            run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %schristmas_gift_box", bx + 5, by + 1, bz + 6, prefix));
            String[] build = {"gingerbread_block", "gingerbread_bricks", "gingerbread_brick_slab",
                "gingerbread_brick_stairs[facing=south]", "frosted_gingerbread_bricks", "icing_block",
                "snow_bricks", "snow_brick_slab", "snow_brick_stairs[facing=south]", "snow_brick_wall"};
            // Ten building blocks in a row at z bz+3, running from x bx-5 (i=0) to bx+4 (i=9).
            for (int i = 0; i < build.length; i++)
                run(server, String.format(java.util.Locale.ROOT, "setblock %d %d %d %s%s", bx - 5 + i, by, bz + 3, prefix, build[i]));
            // Resets the clock to midday for the day shot, in case other steps changed it.
            run(server, "time set 6000");
            // Camera 4 blocks north of the base and 2.6 above the floor. Yaw 0 faces south toward
            // the wall and pitch 18 tilts the view down.
            run(server, String.format(java.util.Locale.ROOT, "tp @p %.2f %.2f %.2f 0 18", bx + 0.5, by + 2.6, bz - 4.0));
        } else if (orbit == 60) {
            // Saves the day view into dir, then moves the camera so the next shot, 20 steps later,
            // comes from the left-hand spot.
            Screenshot.grab(new File(dir), "gallery_day.png", mc.gameRenderer.mainRenderTarget(), 1, c -> {});
            run(server, String.format(java.util.Locale.ROOT, "tp @p %.2f %.2f %.2f 0 25", bx - 4.5, by + 1.6, bz + 1.5));
        } else if (orbit == 80) {
            Screenshot.grab(new File(dir), "gallery_left.png", mc.gameRenderer.mainRenderTarget(), 1, c -> {});
            // Right-hand spot, 8 blocks east of the left one at the same height and depth.
            run(server, String.format(java.util.Locale.ROOT, "tp @p %.2f %.2f %.2f 0 25", bx + 3.5, by + 1.6, bz + 1.5));
        } else if (orbit == 100) {
            Screenshot.grab(new File(dir), "gallery_right.png", mc.gameRenderer.mainRenderTarget(), 1, c -> {});
            // 18000 is midnight. The camera goes back to the front spot so the night shot matches
            // the day shot's framing.
            run(server, "time set 18000");
            run(server, String.format(java.util.Locale.ROOT, "tp @p %.2f %.2f %.2f 0 18", bx + 0.5, by + 2.6, bz - 4.0));
        } else if (orbit == 130) {
            // Taken 30 steps after the switch to night.
            Screenshot.grab(new File(dir), "gallery_night.png", mc.gameRenderer.mainRenderTarget(), 1, c -> {});
        } else if (orbit == 140) {
            // Shuts the client down ten steps after the last screenshot.
            mc.stop();
        }
    }

    /**
     * Names without a namespace get minecraft: added. For example, "air" becomes minecraft:air,
     * while "christmas_hearthlight:snow_bricks" passes through unchanged.
     */
    private static void fill(MinecraftServer server, int x0, int y0, int z0, int x1, int y1, int z1, String block) {
        run(server, String.format(java.util.Locale.ROOT, "fill %d %d %d %d %d %d %s",
            x0, y0, z0, x1, y1, z1, block.contains(":") ? block : "minecraft:" + block));
    }

    /**
     * Hands the command to the server's task queue rather than running it on the client thread, so
     * a series of calls runs on the server in the order given. Output is suppressed so it does not
     * fill chat.
     */
    private static void run(MinecraftServer server, String cmd) {
        server.execute(() -> server.getCommands().performPrefixedCommand(
            server.createCommandSourceStack().withSuppressedOutput(), cmd));
    }
}
