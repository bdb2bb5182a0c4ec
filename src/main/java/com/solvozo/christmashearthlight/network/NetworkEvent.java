package com.solvozo.christmashearthlight.network;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;

/** The Forge-style packet context the handlers take, filled from Fabric's own context. */
public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static final class Context {
        private final Executor executor;
        @Nullable
        private final ServerPlayer sender;

        /** The executor is the server or the client; the sender is null for client-bound packets. */
        public Context(Executor executor, @Nullable ServerPlayer sender) {
            this.executor = executor;
            this.sender = sender;
        }

        /** Runs the work on the game's main thread. */
        public void enqueueWork(Runnable work) {
            executor.execute(work);
        }

        @Nullable
        public ServerPlayer getSender() {
            return sender;
        }

        /** Fabric wants no word that a packet was handled, so nothing is kept. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
