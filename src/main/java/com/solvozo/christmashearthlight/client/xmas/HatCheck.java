/*
 * Runs a scripted photo session driven only by the tick count handed to tick. It builds a daylit,
 * cleared stage, summons each mob in MOBS frozen 4 blocks apart along X, then moves the spectator
 * camera through every VIEWS angle for each mob. One screenshot is saved per mob and view, and
 * then the client stops. Every world change goes through cmd as a server command, so the caller
 * must call tick once per tick with a rising count.
 */
package com.solvozo.christmashearthlight.client.xmas;

import java.io.File;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.server.MinecraftServer;

/**
 * Photographs each mob in {@link #MOBS} from every view in {@link #VIEWS}, so the hats
 * can be checked by eye, then stops the game.
 */
final class HatCheck {
    private HatCheck() {
    }

    private static final int Y = 150;

    private static final int X = 9500;
    private static final int Z = 9500;

    /** {mob, head top, camera distance}. */
    private static final Object[][] MOBS = {
            {"villager", 2.0, 1.3},
            {"zombie", 2.0, 1.3},
            {"pig", 1.0, 1.1},
            {"cow", 1.5, 1.4},
            {"chicken", 0.9, 0.9},
            {"wolf", 0.9, 1.0},
    };

    /** {yaw, x, z} - the mob faces +Z, so yaw 180 looks it in the face. */
    private static final float[][] VIEWS = {
            {180.0f, 0, 1}, {90.0f, 1, 0}, {0.0f, 0, -1}, {225.0f, -0.7f, 0.7f},
    };

    private static void cmd(MinecraftServer server, String format, Object... args) {
        String command = String.format(Locale.ROOT, format, args);
        // Queued onto the server thread with suppressed output, so the command runs there rather
        // than on the client thread that calls tick.
        server.execute(() -> server.getCommands().performPrefixedCommand(
                server.createCommandSourceStack().withSuppressedOutput(), command));
    }

    static void tick(Minecraft mc, MinecraftServer server, String dir, int ticks) {
        if (ticks == 1) {
            // Keeps the chunks from X-4 to X+28 loaded (6 mobs × 4, plus 4), covering every mob's
            // spot.
            cmd(server, "forceload add %d %d %d %d", X - 4, Z - 4,
                    X + MOBS.length * 4 + 4, Z + 4);
            cmd(server, "gamemode spectator @p");
            cmd(server, "tp @p %d %d %d", X, Y + 3, Z);
        }
        if (ticks == 20) {
            cmd(server, "fill %d %d %d %d %d %d minecraft:snow_block",
                    X - 4, Y - 1, Z - 4, X + MOBS.length * 4 + 4, Y - 1, Z + 4);
            cmd(server, "fill %d %d %d %d %d %d minecraft:air",
                    X - 4, Y, Z - 4, X + MOBS.length * 4 + 4, Y + 6, Z + 4);
            // Clears leftover entities from an earlier run before the fresh summons.
            cmd(server, "kill @e[type=!minecraft:player,x=%d,y=%d,z=%d,dx=%d,dy=8,dz=8]",
                    X - 4, Y - 1, Z - 4, MOBS.length * 4 + 8);
            cmd(server, "time set 6000");
            cmd(server, "weather clear");
            for (int i = 0; i < MOBS.length; i++) {
                // Mob i stands at X + 4i; NoAI and Rotation [0f,0f] keep it facing +Z for every
                // view.
                cmd(server, "summon minecraft:%s %d %d %d {NoAI:1b,Silent:1b,PersistenceRequired:1b,Rotation:[0f,0f]}",
                        MOBS[i][0], X + i * 4, Y, Z);
            }
        }

        int start = 60, per = 12;
        int shots = MOBS.length * VIEWS.length;
        // With 6 mobs and 4 views this gives 24 shots of 12 ticks, ticks 60 to 347. Example: tick
        // 200 gives k 11 and step 8, so mob 2 (pig) and view 3.
        if (ticks >= start && ticks < start + shots * per) {
            int k = (ticks - start) / per;
            int step = (ticks - start) % per;
            Object[] mob = MOBS[k / VIEWS.length];
            float[] view = VIEWS[k % VIEWS.length];
            int i = k / VIEWS.length;
            double headTop = (double) mob[1];
            double dist = (double) mob[2];
            double mx = X + i * 4 + 0.5;
            double mz = Z + 0.5;
            if (step == 0) {
                boolean above = k % VIEWS.length == 3;
                double cx = mx + view[1] * dist;
                double cz = mz + view[2] * dist;
                // Teleporting sets the feet, so subtracting the 1.62 eye height puts the eye 0.1
                // above the head top, or 0.7 above it for the overhead view. Example, zombie: 150
                // + 2.0 - 1.62 + 0.1 = 150.48.
                double cy = Y + headTop - 1.62 + (above ? 0.7 : 0.1);
                cmd(server, "tp @p %.3f %.3f %.3f %.1f %.1f",
                        cx, cy, cz, view[0], above ? 35.0f : 8.0f);
            } else if (step == per - 1) {
                // Taken on the last step, eleven ticks after the move. The name keeps the view
                // index, as in hat_pig_3.png, and the empty callback drops the result message.
                Screenshot.grab(new File(dir),
                        String.format(Locale.ROOT, "hat_%s_%d.png", mob[0], k % VIEWS.length),
                        mc.gameRenderer.mainRenderTarget(), 1, message -> {
                        });
            }
        }
        // Tick 368, twenty ticks after the last shot.
        if (ticks == start + shots * per + 20) {
            mc.stop();
        }
    }

}
