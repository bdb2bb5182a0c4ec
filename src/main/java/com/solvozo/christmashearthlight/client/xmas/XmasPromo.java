package com.solvozo.christmashearthlight.client.xmas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.server.MinecraftServer;

/**
 * Builds Christmas scenes on a flat stage, views each from set angles, and
 * saves screenshots.
 *
 * <p>Every build is placed with explicit vanilla {@code /fill} or
 * {@code /setblock} commands from block names (or a {@code /place template}
 * for the workshop), so each build can be read straight from its commands.
 */
final class XmasPromo {

    /**
     * Namespace prefix for this mod's block, item and entity ids.
     */
    private static final String PREFIX = "christmas_hearthlight:";

    /** Flat floor level of the stage. */
    private static final int Y = 150;

    /** A step and the frame it runs on. */
    private record Step(int at, Consumer<Ctx> act) {}
    private static final List<Step> STEPS = new ArrayList<>();

    private static int origin;
    private static final boolean CLOSEUPS = false;
    private static final boolean ONLY_FIXES = false;
    /**
     * Absolute frame of the last added step. at() advances it, and scene() adds idle frames to it.
     */
    private static int clock;                            // last frame a step was added to

    private XmasPromo() {}

    /**
     * Tools handed to a step when it runs.
     */
    private record Ctx(Minecraft mc, MinecraftServer server, String dir) {
        /** Runs a command as the server, on the server thread. */
        void cmd(String c) {
            // Commands are queued on the server thread in call order, so a step's fill, setblock
            // and summon commands still apply in the order they were issued.
            server.execute(() -> server.getCommands().performPrefixedCommand(
                server.createCommandSourceStack().withSuppressedOutput(), c));
        }

        void cmd(String f, Object... a) {
            // Locale.ROOT keeps a dot as the decimal separator in %.2f and %.1f. A locale that
            // writes commas would produce coordinates the command parser rejects.
            cmd(String.format(Locale.ROOT, f, a));
        }

        /** Saves the current view at full window resolution. */
        void shot(String name) {
            Screenshot.grab(new File(dir), name + ".png", mc.gameRenderer.mainRenderTarget(), 1, c -> {
            });
        }
    }

    /**
     * Runs every step whose frame equals t exactly, so t must rise by one per call with no gaps,
     * or the skipped steps never run. Steps on the same frame run in the order they were added.
     */
    static void tick(Minecraft mc, MinecraftServer server, String dir, int t) {
        if (STEPS.isEmpty()) plan();
        Ctx ctx = new Ctx(mc, server, dir);
        for (Step s : STEPS)
            if (s.at == t) s.act.accept(ctx);
    }

    /** Adds a step to run {@code delay} frames after the previous one. */
    private static void at(int delay, Consumer<Ctx> act) {
        clock += delay;
        STEPS.add(new Step(clock, act));
    }

    /**
     * Stages a whole scene:
     *
     * <pre>
     *   at(+1)    move the player to the new spot
     *   at(+80)   clear, grass, biome, trees
     *   at(+30)   lay out the build and summon its entities
     *   then 60 more frames before the next step
     * </pre>
     */
    private static void scene(int cx, int cz, boolean snowy, Consumer<Ctx> build) {
        // Move the player next to the new spot first so its chunks load.
        at(1, c -> c.cmd("tp @p %d %d %d", cx, Y + 10, cz - 10));
        // Give the chunks time to arrive before clearing and laying out the stage.
        at(80, c -> stage(c, cx, cz, snowy));
        // The build follows the stage so the clearing fill does not erase it and the stage's kill
        // does not remove its summoned figures.
        at(30, build);
        // A scene spans 171 frames: tp at +1, stage at +81, build at +111, and no step before
        // +172.
        clock += 60;
    }

    /**
     * Sets time and weather, moves the camera to the given position and look,
     * and takes a screenshot 70 frames later.
     */
    private static void shot(String name, int time, String weather, double x, double y, double z, float yaw, float pitch) {
        at(1, c -> {
            c.cmd("time set %d", time);
            c.cmd("weather %s", weather);
            c.cmd("tp @p %.2f %.2f %.2f %.1f %.1f", x, y, z, yaw, pitch);
        });
        // Let the view settle before capturing.
        at(70, c -> c.shot(name));
    }

    /**
     * Built once, on the first tick. The first screenshot lands on frame 242 and the stop on frame
     * 1686.
     */
    private static void plan() {
        // The origin moves with the clock's seconds: 20000 + (s % 50) * 1500, so it is one of 50
        // values from 20000 to 93500. For example, s % 50 = 7 gives 30500. Scenes sit at offsets
        // up to 1250 and each clears 52 blocks around its centre, so a run spans origin-52 to
        // origin+1302. That stays inside the 1500 gap between possible origins.
        origin = 20_000 + (int) (System.currentTimeMillis() / 1000 % 50) * 1500;
        // Frames are absolute and count from zero, so the plan depends on tick numbering starting
        // near 0.
        clock = 0;

        // 1. Workshop at sunset.
        int wx = origin, wz = 3_000;
        scene(wx, wz, true, c -> workshop(c, wx, wz));
        shot("01_workshop_sunset", 12_300, "clear", wx + 0.5, Y + 3.2, wz - 19, 0, 2);
        // 2. The same workshop from its corner.
        shot("02_workshop_corner", 12_300, "clear", wx - 15, Y + 5, wz - 14, -40, 10);

        // Santa's sleigh in the air in front of the workshop for the night shot.
        at(1, c -> c.cmd(
            "summon %ssanta_sleigh %.1f %d %.1f {Tags:[\"christmas_hearthlight.still\"],Rotation:[260f,0f]}",
            PREFIX, wx + 2.5, Y + 9, wz - 9.5));

        // 3. The same view at night.
        shot("03_workshop_night", 18_000, "clear", wx + 0.5, Y + 3.2, wz - 19, 0, -4);

        // 4. The yeti and evil snowmen in the rain.
        int yx = origin + 250, yz = 3_000;
        // This scene's stage kill removes the workshop figures and the night-shot sleigh.
        scene(yx, yz, true, c -> yeti(c, yx, yz));
        shot("04_yeti", 6_000, "rain", yx + 0.5, Y + 1, yz - 6, 0, -8);

        // 5. Mobs in front of a hedge and flower verge.
        int mx = origin + 500, mz = 3_000;
        scene(mx, mz, false, c -> mobs(c, mx, mz));
        // Every shot sets weather itself, which ends the rain of the yeti shot.
        shot("05_christmas_mobs", 5_000, "clear", mx + 0.5, Y + 2, mz - 4.6, 0, 16);

        // 6. Outfits: four armor stands and a sled.
        int ox = origin + 750, oz = 3_000;
        scene(ox, oz, false, c -> outfits(c, ox, oz));
        shot("06_outfits", 11_000, "clear", ox + 0.5, Y + 1.6, oz - 3.2, 0, 5);

        // 7. The cosy room at night.
        int rx = origin + 1_000, rz = 3_000;
        scene(rx, rz, false, c -> room(c, rx, rz));
        shot("07_cosy_room", 18_000, "clear", rx + 0.5, Y + 1.9, rz - 1.5, 0, 8);

        // 8. The gingerbread house, in daylight and again in sunset light.
        int gx = origin + 1_250, gz = 3_000;
        scene(gx, gz, false, c -> gingerbread(c, gx, gz));
        shot("08_gingerbread_day", 6_000, "clear", gx + 0.5, Y + 2.6, gz - 8.5, 0, 8);
        shot("09_gingerbread_sunset", 12_300, "clear", gx - 6.5, Y + 2.4, gz - 6.5, -38, 8);

        // Stops the client 20 frames after the last screenshot is requested.
        at(20, c -> c.mc().stop());
    }

    /** A plan of close-up shots, one scene each. */
    private static void closeups() {
        // 12. Sleigh, seen with a narrow field of view.
        int sx = origin + 500, sz = 3_000;
        scene(sx, sz, true, c -> c.cmd(
            "summon %ssanta_sleigh %.1f %d %.1f {Tags:[\"christmas_hearthlight.still\"],Rotation:[250f,0f]}",
            PREFIX, sx + 0.5, Y + 2, sz + 2.5));
        at(1, c -> {
            c.cmd("time set 6000");
            // The player is moved relative to the one sleigh, which is alone because the stage's
            // kill cleared earlier entities. The player is turned to face it.
            c.cmd("execute as @p at @e[type=%ssanta_sleigh,limit=1] run tp @s ~-4.5 ~1.2 ~-5.5 facing entity @e[type=%ssanta_sleigh,limit=1]", PREFIX, PREFIX);
            c.mc().options.fov().set(30);
        });
        at(70, c -> c.shot("12_sleigh"));
        // Sets the field of view back to 70 for the scenes that follow.
        at(1, c -> c.mc().options.fov().set(70));

        // 15. Workshop, looking in from behind its front.
        int wx = origin + 1_250, wz = 3_000;
        scene(wx, wz, true, c -> workshop(c, wx, wz));
        shot("15_workshop_inside", 6_000, "clear", wx + 0.5, Y + 2.4, wz + 6.4, 0, 22);

        // 10. Yeti, close and low.
        int yx = origin, yz = 3_000;
        scene(yx, yz, true, c -> yeti(c, yx, yz));
        shot("10_yeti_close", 6_000, "rain", yx + 0.5, Y + 0.4, yz - 4.2, 0, 4);

        // 11. Reindeer, elf and festive snowman with two gift boxes.
        int rx = origin + 250, rz = 3_000;
        scene(rx, rz, true, c -> {
            mob(c, PREFIX + "reindeer", rx - 0.8, Y, rz + 2.2, 140, "");
            mob(c, PREFIX + "elf", rx + 1.4, Y, rz + 1.2, 200, "");
            mob(c, PREFIX + "festive_snowman", rx + 3.2, Y, rz + 2.6, 210, "");
            set(c, rx + 0, Y, rz + 4, PREFIX + "christmas_gift_box");
            set(c, rx + 2, Y, rz + 3, PREFIX + "christmas_gift_box");
        });
        shot("11_reindeer_elf", 6_000, "clear", rx + 0.9, Y + 0.9, rz - 1.4, 0, 8);

        // 13. A few vanilla mobs in front of a hedge and flowers.
        int mx = origin + 750, mz = 3_000;
        scene(mx, mz, false, c -> {
            mob(c, "villager", mx - 1.2, Y, mz + 2.4, 165,
                "VillagerData:{profession:\"minecraft:farmer\",level:2,type:\"minecraft:snow\"}");
            mob(c, "pig", mx + 0.6, Y, mz + 1.2, 200, "");
            mob(c, "cow", mx + 2.4, Y, mz + 2.6, 215, "");
            mob(c, "sheep", mx - 2.8, Y, mz + 1.4, 150, "Color:14b");
            mob(c, "wolf", mx + 1.0, Y, mz - 0.2, 190, "");
            for (int x = mx - 6; x <= mx + 6; x++) {
                set(c, x, Y, mz + 6, "oak_leaves[persistent=true]");
            }
            String[] flowers = {"poppy", "red_tulip", "white_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley"};
            for (int i = 0; i < 12; i++) {
                set(c, mx - 6 + i, Y, mz + 5, flowers[i % flowers.length]);
            }
        });
        shot("13_mobs_close", 5_000, "clear", mx + 0.2, Y + 1.0, mz - 4.0, 0, 10);

        // 14. Cosy room fireplace at eye level with the stockings.
        int fx = origin + 1000, fz = 3_000;
        scene(fx, fz, false, c -> room(c, fx, fz));
        shot("14_fireplace", 18_000, "clear", fx + 0.5, Y + 1.7, fz + 2.4, 0, 6);
        at(20, c -> c.mc().stop());
    }

    // === Command shorthands =====================================================

    private static void fill(Ctx c, int x0, int y0, int z0, int x1, int y1, int z1, String block) {
        // Names without a colon get the minecraft: namespace, and names with one pass unchanged.
        // Block states in brackets pass through in either case.
        c.cmd("fill %d %d %d %d %d %d %s", x0, y0, z0, x1, y1, z1,
            block.contains(":") ? block : "minecraft:" + block);
    }

    private static void set(Ctx c, int x, int y, int z, String block) {
        c.cmd("setblock %d %d %d %s", x, y, z, block.contains(":") ? block : "minecraft:" + block);
    }

    private static void mob(Ctx c, String id, double x, int y, double z, float yaw, String nbt) {
        // NoAI, Silent and PersistenceRequired keep figures in place and present until the shot.
        // Yaw 155 becomes "Rotation:[155.0f,0f]", and extra NBT is appended after a comma only
        // when non-empty.
        c.cmd("summon %s %.2f %d %.2f {NoAI:1b,Silent:1b,PersistenceRequired:1b,Rotation:[%.1ff,0f]%s}",
            id.contains(":") ? id : "minecraft:" + id, x, y, z, yaw, nbt.isEmpty() ? "" : "," + nbt);
    }

    // === Stage ==================================================================

    /**
     * Clears a 105 x 105 stage, lays grass over dirt and rings it with pines
     * and spruces. Snowy scenes get a snowy taiga biome.
     */
    private static void stage(Ctx c, int cx, int cz, boolean snowy) {
        // r = 52 gives a square 2 * 52 + 1 = 105 blocks wide.
        int r = 52;
        // Remove entities left over from the previous scene.
        c.cmd("kill @e[type=!player]");
        // Clears Y..Y+27 in slabs of two layers, 105 x 105 x 2 = 22050 blocks, under the fill
        // command's 32768-block limit. y0 runs 150, 152, ... 176.
        for (int y0 = Y; y0 <= Y + 27; y0 += 2) {
            fill(c, cx - r, y0, cz - r, cx + r, Math.min(y0 + 1, Y + 27), cz + r, "air");
        }
        fill(c, cx - r, Y - 1, cz - r, cx + r, Y - 1, cz + r, "grass_block");
        fill(c, cx - r, Y - 2, cz - r, cx + r, Y - 2, cz + r, "dirt");

        if (snowy) {
            // The biome is filled in tiles of up to 32 x 32, each capped at the stage edge. x
            // starts at cx-52, cx-20, cx+12 and cx+44, and the last tile covers only cx+44..cx+52.
            for (int x = cx - r; x <= cx + r; x += 32) {
                for (int z = cz - r; z <= cz + r; z += 32) {
                    c.cmd("fillbiome %d %d %d %d %d %d minecraft:snowy_taiga",
                        x, Y - 2, z, Math.min(x + 31, cx + r), Y + 29, Math.min(z + 31, cz + r));
                }
            }
        }
        // Trees on a ring around the stage, leaving out the side toward the
        // camera (z < cz - 2).
        Random rnd = new Random(cx * 31L + cz);
        // The seed comes from the scene centre, so the same spot gets the same trees on every run.
        // Trees land 24 to 48 blocks from (cx, cz+12).
        for (int i = 0; i < 90; i++) {
            double a = rnd.nextDouble() * Math.PI * 2, d = 24 + rnd.nextDouble() * 24;
            int x = cx + (int) Math.round(Math.cos(a) * d);
            int z = cz + 12 + (int) Math.round(Math.sin(a) * d);
            if (z < cz - 2) continue;
            // nextInt is drawn only for trees that pass the camera-side check. Moving it before
            // the check would change which trees follow.
            c.cmd("place feature minecraft:%s %d %d %d",
                rnd.nextInt(3) == 0 ? "pine" : "spruce", x, Y, z);
        }
    }

    // === Buildings =============================================================

    /**
     * Santa's workshop: the structure template plus a snow-brick path,
     * decorations and figures in front of it.
     */
    private static void workshop(Ctx c, int cx, int cz) {
        // The template's corner is at cx-14, one block down, so it starts at cz and the path runs
        // in front of it from cz-14 to cz-1.
        c.cmd("place template %ssanta_workshop %d %d %d", PREFIX, cx - 14, Y - 1, cz);
        // Snow-brick path leading up to the workshop.
        for (int z = cz - 14; z <= cz - 1; z++) {
            fill(c, cx - 1, Y - 1, z, cx + 1, Y - 1, z, PREFIX + "snow_bricks");
        }

        // Candy canes either side of the path, a lit tree with gifts to the west.
        set(c, cx - 2, Y, cz - 2, PREFIX + "giant_candy_cane[facing=north]");
        set(c, cx + 2, Y, cz - 2, PREFIX + "giant_candy_cane[facing=north]");
        set(c, cx - 9, Y, cz - 5, PREFIX + "tall_christmas_tree[half=lower,lit=true]");
        set(c, cx - 9, Y + 1, cz - 5, PREFIX + "tall_christmas_tree[half=upper,lit=true]");
        // Offsets are relative to cx, cz and surround the tree at (-9, -5).
        for (int[] g : new int[][]{{-8, -4}, {-10, -5}, {-9, -6}, {-8, -6}}) {
            set(c, cx + g[0], Y, cz + g[1], PREFIX + "christmas_gift_box");
        }
        // One mailbox east of the path.
        set(c, cx + 4, Y, cz - 3, PREFIX + "christmas_mailbox[half=lower,facing=north]");
        set(c, cx + 4, Y + 1, cz - 3, PREFIX + "christmas_mailbox[half=upper,facing=north]");
        // Reindeer to the east, elves to the west, a snowman by the path.
        mob(c, PREFIX + "reindeer", cx + 7.5, Y, cz - 6.5, 155, "");
        mob(c, PREFIX + "reindeer", cx + 9.8, Y, cz - 4.5, 200, "");
        mob(c, PREFIX + "elf", cx - 6.2, Y, cz - 7.0, 170, "");
        mob(c, PREFIX + "elf", cx - 11.5, Y, cz - 7.5, 200, "");
        mob(c, PREFIX + "festive_snowman", cx + 3.5, Y, cz - 9.5, 190, "");
        // A toymaker villager by the path.
        mob(c, "villager", cx - 3.5, Y, cz - 10.0, 160,
            "VillagerData:{profession:\"christmas_hearthlight:toymaker\",level:2,type:\"minecraft:snow\"}");
    }

    /**
     * The yeti with three evil snowmen, backed by a stand of pines and spruces.
     */
    private static void yeti(Ctx c, int cx, int cz) {
        // Trees behind the figures, keeping a gap straight behind the yeti.
        Random rnd = new Random(7);
        for (int i = 0; i < 26; i++) {
            // x covers cx-14..cx+14 and z covers cz+4..cz+17.
            int x = cx - 14 + rnd.nextInt(29), z = cz + 4 + rnd.nextInt(14);
            // Skipping the trees within two columns of cx in rows cz+4..cz+6 keeps the space just
            // behind the yeti open.
            if (Math.abs(x - cx) < 3 && z < cz + 7) continue;
            c.cmd("place feature minecraft:%s %d %d %d",
                rnd.nextBoolean() ? "pine" : "spruce", x, Y, z);
        }
        mob(c, PREFIX + "yeti", cx + 0.5, Y, cz + 1.5, 180, "");
        mob(c, PREFIX + "evil_snowman", cx - 3.2, Y, cz + 0.2, 160, "");
        mob(c, PREFIX + "evil_snowman", cx + 4.0, Y, cz - 0.3, 205, "");
        mob(c, PREFIX + "evil_snowman", cx + 2.0, Y, cz + 4.5, 185, "");
    }

    /**
     * A hedge and flower verge with villagers, an iron golem and vanilla
     * animals in front of it.
     */
    private static void mobs(Ctx c, int cx, int cz) {
        // Oak hedge, topped with spruce leaves on every other block.
        for (int x = cx - 9; x <= cx + 9; x++) {
            set(c, x, Y, cz + 7, "oak_leaves[persistent=true]");
            // (x & 1) is 0 for even x even when x is negative, where x % 2 would give -1 for odd
            // negatives.
            if ((x & 1) == 0) set(c, x, Y + 1, cz + 7, "spruce_leaves[persistent=true]");
        }
        String[] flowers = {"poppy", "red_tulip", "white_tulip", "oxeye_daisy", "cornflower",
            "lily_of_the_valley", "azure_bluet", "allium"};
        // Sixteen flowers cycle through the eight names twice, from x = cx-8 to cx+7.
        for (int i = 0; i < 16; i++) {
            set(c, cx - 8 + i, Y, cz + 6, flowers[i % flowers.length]);
        }
        // A farmer and a librarian, with an iron golem behind them.
        mob(c, "villager", cx - 5.0, Y, cz + 2.5, 170, "VillagerData:{profession:\"minecraft:farmer\",level:2,type:\"minecraft:plains\"}");
        mob(c, "villager", cx - 3.4, Y, cz + 3.6, 190, "VillagerData:{profession:\"minecraft:librarian\",level:2,type:\"minecraft:snow\"}");
        mob(c, "iron_golem", cx + 0.5, Y, cz + 4.6, 180, "");
        mob(c, "pig", cx - 1.2, Y, cz + 1.0, 150, "");
        mob(c, "cow", cx + 2.6, Y, cz + 2.2, 210, "");
        mob(c, "sheep", cx + 4.8, Y, cz + 1.0, 200, "Color:14b");
        mob(c, "chicken", cx - 2.0, Y, cz - 0.6, 170, "");
        // Snow fox.
        mob(c, "fox", cx + 1.0, Y, cz - 0.4, 195, "Type:\"snow\"");
        mob(c, "wolf", cx - 6.4, Y, cz + 0.4, 150, "");
        mob(c, "cat", cx + 6.0, Y, cz + 3.5, 220, "");
        mob(c, "rabbit", cx + 3.4, Y, cz - 0.6, 190, "RabbitType:1");
    }

    /**
     * Santa and elf outfits in diamond and iron on armor stands in front of a
     * lit tree, with a sled beside them.
     */
    private static void outfits(Ctx c, int cx, int cz) {
        // Lit tree behind the stands, gifts around its foot.
        set(c, cx, Y, cz + 4, PREFIX + "tall_christmas_tree[half=lower,lit=true]");
        set(c, cx, Y + 1, cz + 4, PREFIX + "tall_christmas_tree[half=upper,lit=true]");
        // Gifts sit at the four diagonal-free sides around the tree at (0, 4).
        for (int[] g : new int[][]{{-1, 3}, {1, 3}, {-1, 4}, {1, 4}}) {
            set(c, cx + g[0], Y, cz + g[1], PREFIX + "christmas_gift_box");
        }

        // Outfit name followed by its feet, legs, chest and head pieces.
        String[][] sets = {
            {"santa", "boots", "trousers", "coat", "hat"},
            {"elf", "shoes", "stockings", "tunic", "hat"},
        };
        // k runs 0..3 over santa diamond, santa iron, elf diamond, elf iron. xs must hold
        // sets.length * tiers.length entries.
        String[] tiers = {"diamond", "iron"};
        // x offsets of the four stands.
        double[] xs = {-2.4, -0.8, 1.8, 3.4};
        int k = 0;
        for (String[] s : sets) {
            for (String tier : tiers) {
                // A piece id reads, for example, christmas_hearthlight:santa_diamond_boots.
                String items = String.format(
                    "{feet:{id:\"%s%s_%s_%s\"},legs:{id:\"%s%s_%s_%s\"},chest:{id:\"%s%s_%s_%s\"},head:{id:\"%s%s_%s_%s\"}}",
                    PREFIX, s[0], tier, s[1], PREFIX, s[0], tier, s[2], PREFIX, s[0], tier, s[3], PREFIX, s[0], tier, s[4]);
                // Turn each stand slightly toward the middle and alternate
                // two arm poses.
                float yaw = 180f + (float) (xs[k] * -6);
                // Even k gets a raised right arm, odd k a raised left arm.
                String pose = (k % 2 == 0)
                    ? "Pose:{RightArm:[-120f,0f,10f],LeftArm:[-10f,0f,-8f],Head:[-4f,0f,0f]}"
                    : "Pose:{RightArm:[-15f,0f,10f],LeftArm:[-110f,0f,-10f],Head:[-4f,8f,0f]}";
                // Yaw turns stands inward by 6 degrees per block of offset: xs[0] = -2.4 gives
                // 194.4 and xs[3] = 3.4 gives 159.6.
                mob(c, "armor_stand", cx + xs[k] + 0.5, Y, cz + 1.4, yaw,
                    "equipment:" + items + ",ShowArms:1b,NoBasePlate:1b," + pose);
                k++;
            }
        }
        // The sled stands beside the row.
        c.cmd("summon %ssled %.2f %d %.2f {Rotation:[150f,0f]}", PREFIX, cx + 5.0, Y, cz + 1.0);
    }

    /**
     * The cosy room: spruce shell, brick hearth with a campfire, a mantel hung
     * with five stockings, garland and string lights, a lit tree with gifts, a
     * workbench, a feast, a red carpet and lanterns.
     */
    private static void room(Ctx c, int cx, int cz) {
        // Floor, back wall, side walls and ceiling; the near side stays open.
        fill(c, cx - 6, Y - 1, cz - 4, cx + 6, Y - 1, cz + 8, "spruce_planks");
        fill(c, cx - 6, Y, cz + 8, cx + 6, Y + 4, cz + 8, "spruce_planks");
        fill(c, cx - 6, Y, cz - 4, cx - 6, Y + 4, cz + 8, "spruce_planks");
        fill(c, cx + 6, Y, cz - 4, cx + 6, Y + 4, cz + 8, "spruce_planks");
        fill(c, cx - 6, Y + 5, cz - 4, cx + 6, Y + 5, cz + 8, "spruce_planks");

        // Hearth: log row along the back wall, brick chimney, campfire in the opening.
        fill(c, cx - 6, Y, cz + 7, cx + 6, Y, cz + 7, "stripped_spruce_log[axis=x]");
        // The bricks overwrite the middle of the log row, and the air then hollows a 3 x 2 opening
        // in them. The campfire must come after the air.
        fill(c, cx - 2, Y, cz + 7, cx + 2, Y + 3, cz + 7, "bricks");
        fill(c, cx - 1, Y, cz + 7, cx + 1, Y + 1, cz + 7, "air");
        set(c, cx, Y, cz + 7, "campfire[lit=true]");
        fill(c, cx - 2, Y + 4, cz + 7, cx + 2, Y + 4, cz + 7, "bricks");

        // Mantel shelf with the five stockings below it and a wreath above.
        fill(c, cx - 3, Y + 2, cz + 6, cx + 3, Y + 2, cz + 6, "spruce_slab[type=top]");
        String[] stockings = {"christmas_stocking", "candy_christmas_stocking", "golden_christmas_stocking", "nordic_christmas_stocking", "tartan_christmas_stocking"};
        // One stocking per name, spanning x = cx-2..cx+2 under the mantel.
        for (int i = 0; i < stockings.length; i++) {
            set(c, cx - 2 + i, Y + 1, cz + 6, PREFIX + stockings[i] + "[facing=north,filled=true]");
        }
        set(c, cx, Y + 3, cz + 6, PREFIX + "christmas_wreath[facing=north]");

        // Garland and string lights along the back wall, leaving the chimney clear.
        for (int x = cx - 5; x <= cx + 5; x++) {
            // Skips x = cx-2..cx+2, where the chimney stands.
            if (Math.abs(x - cx) <= 2) continue;
            set(c, x, Y + 4, cz + 7, PREFIX + "pine_garland[facing=north]");
            set(c, x, Y + 3, cz + 7, PREFIX + "string_lights[facing=north]");
        }
        // Lit tree in the left corner, gifts under it.
        set(c, cx - 4, Y, cz + 5, PREFIX + "tall_christmas_tree[half=lower,lit=true]");
        set(c, cx - 4, Y + 1, cz + 5, PREFIX + "tall_christmas_tree[half=upper,lit=true]");
        for (int[] g : new int[][]{{-3, 4}, {-5, 4}, {-4, 3}, {-5, 6}}) {
            set(c, cx + g[0], Y, cz + g[1], PREFIX + "christmas_gift_box");
        }
        set(c, cx + 4, Y, cz + 5, PREFIX + "toymaker_workbench[facing=north]");
        // Feast, a red carpet and two hanging lanterns.
        set(c, cx + 3, Y, cz + 2, PREFIX + "christmas_feast[facing=north]");
        fill(c, cx - 2, Y, cz + 1, cx + 2, Y, cz + 4, "red_carpet");
        set(c, cx - 2, Y + 4, cz + 1, "lantern[hanging=true]");
        set(c, cx + 2, Y + 4, cz + 1, "lantern[hanging=true]");
        // Lantern on a fence post; invisible light blocks under the ceiling.
        set(c, cx - 5, Y + 1, cz - 1, "lantern");
        set(c, cx - 5, Y, cz - 1, "spruce_fence");
        // Six light blocks at x = cx-4, cx, cx+4 and z = cz, cz+5.
        for (int x = cx - 4; x <= cx + 4; x += 4) {
            for (int z = cz; z <= cz + 5; z += 5) {
                set(c, x, Y + 3, z, "light[level=13]");
            }
        }
        // Lanterns at both ends of the back wall.
        set(c, cx - 5, Y + 1, cz + 7, "lantern");
        set(c, cx + 5, Y + 1, cz + 7, "lantern");

        // An elf by the workbench and a cat by the fire.
        mob(c, PREFIX + "elf", cx + 4.6, Y, cz + 3.4, 210, "");
        mob(c, "cat", cx + 0.5, Y, cz + 4.6, 180, "CatType:\"minecraft:red\"");
    }

    /**
     * The gingerbread house with its front yard.
     */
    private static void gingerbread(Ctx c, int cx, int cz) {
        String gb = PREFIX + "gingerbread_bricks", fr = PREFIX + "frosted_gingerbread_bricks", ic = PREFIX + "icing_block";
        // Gingerbread walls with frosted corners and a frosted row over the front.
        fill(c, cx - 3, Y, cz + 2, cx + 3, Y + 3, cz + 7, gb); // shell
        // Carving the interior after the shell leaves one-block walls.
        fill(c, cx - 2, Y, cz + 3, cx + 2, Y + 3, cz + 6, "air"); // interior
        for (int[] k : new int[][]{{-3, 2}, {3, 2}, {-3, 7}, {3, 7}}) {
            fill(c, cx + k[0], Y, cz + k[1], cx + k[0], Y + 3, cz + k[1], fr);
        }
        fill(c, cx - 3, Y + 3, cz + 2, cx + 3, Y + 3, cz + 2, fr);
        // Doorway and two windows.
        fill(c, cx, Y, cz + 2, cx, Y + 1, cz + 2, "air");
        set(c, cx - 2, Y + 1, cz + 2, "white_stained_glass_pane");
        set(c, cx + 2, Y + 1, cz + 2, "white_stained_glass_pane");
        // Stepped roof: icing outside, gingerbread under it, hollow inside.
        for (int k = 0; k <= 3; k++) {
            // Each roof layer shrinks by one in z per step. At k = 0 the icing spans cz+1..cz+8,
            // the gingerbread cz+2..cz+7 and the air cz+3..cz+6. Each later fill overwrites the
            // middle of the one before, leaving a one-block rim of each.
            fill(c, cx - 4, Y + 4 + k, cz + 1 + k, cx + 4, Y + 4 + k, cz + 8 - k, ic);
            // At k = 3 only the icing is laid, closing the top at z = cz+4..cz+5.
            if (k < 3) {
                fill(c, cx - 3, Y + 4 + k, cz + 2 + k, cx + 3, Y + 4 + k, cz + 7 - k, gb);
                fill(c, cx - 2, Y + 4 + k, cz + 3 + k, cx + 2, Y + 4 + k, cz + 6 - k, "air");
            }
        }
        // Snow-brick path up to the door.
        for (int z = cz - 6; z <= cz + 1; z++) {
            fill(c, cx - 1, Y - 1, z, cx + 1, Y - 1, z, PREFIX + "snow_bricks");
        }
        // Candy canes by the door, a wreath above it and string lights along the front.
        set(c, cx - 2, Y, cz + 1, PREFIX + "giant_candy_cane[facing=north]");
        set(c, cx + 2, Y, cz + 1, PREFIX + "giant_candy_cane[facing=north]");
        set(c, cx, Y + 2, cz + 1, PREFIX + "christmas_wreath[facing=north]");
        for (int x = cx - 3; x <= cx + 3; x++) {
            // Leaves the column over the door without lights.
            if (x == cx) continue;
            set(c, x, Y + 3, cz + 1, PREFIX + "string_lights[facing=north]");
        }
        // Low snow-brick walls either side, a mailbox and gifts by the house,
        // then the figures in the yard.
        fill(c, cx - 7, Y, cz - 1, cx - 3, Y, cz - 1, PREFIX + "snow_brick_wall");
        fill(c, cx + 3, Y, cz - 1, cx + 7, Y, cz - 1, PREFIX + "snow_brick_wall");
        set(c, cx + 5, Y, cz + 1, PREFIX + "christmas_mailbox[half=lower,facing=north]");
        set(c, cx + 5, Y + 1, cz + 1, PREFIX + "christmas_mailbox[half=upper,facing=north]");
        set(c, cx - 5, Y, cz + 1, PREFIX + "christmas_gift_box");
        set(c, cx - 6, Y, cz + 2, PREFIX + "christmas_gift_box");
        mob(c, PREFIX + "elf", cx - 2.0, Y, cz - 3.5, 160, "");
        mob(c, PREFIX + "elf", cx + 2.6, Y, cz - 2.5, 210, "");
        mob(c, PREFIX + "festive_snowman", cx - 5.5, Y, cz - 3.0, 170, "");
        mob(c, PREFIX + "reindeer", cx + 6.5, Y, cz - 3.5, 220, "");
    }


}
