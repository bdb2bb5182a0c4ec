package com.solvozo.christmashearthlight.platform;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

/** Forge-style side check: runs code only on one physical side. */
public final class DistExecutor {
    private DistExecutor() {
    }

    /**
     * The outer supplier is only called on the matching side, so the client-only classes the inner
     * runnable names are never loaded on a dedicated server.
     */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (current() == dist) {
            toRun.get().run();
        }
    }

    private static Dist current() {
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT ? Dist.CLIENT : Dist.DEDICATED_SERVER;
    }
}
