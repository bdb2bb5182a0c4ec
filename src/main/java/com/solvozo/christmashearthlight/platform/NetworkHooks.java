package com.solvozo.christmashearthlight.platform;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_9129;
import net.minecraft.class_9135;

/**
 * Forge-style NetworkHooks shim: opening an extended screen handler from the
 * server, and building typed menu types with a buffer-reading client factory.
 */
public final class NetworkHooks {

    private NetworkHooks() {}

    /** Menu factory that receives a buffer decoded from the open-screen packet. */
    public interface BufMenuFactory<T extends class_1703> {
        T create(int syncId, class_1661 inventory, class_2540 buf);
    }

    /**
     * Builds an extended menu type whose client-side factory decodes a buffer
     * written by {@link #openScreen}.
     */
    public static <T extends class_1703> class_3917<T> menuType(BufMenuFactory<T> factory) {
        // The client rebuilds a class_9129 over the received bytes without copying them, so the
        // factory must read exactly what openScreen's extraData wrote, in the same order.
        return new ExtendedScreenHandlerType<T, byte[]>(
                (syncId, inventory, data) -> factory.create(syncId,
                        inventory, new class_9129(Unpooled.wrappedBuffer(data),
                                inventory.field_7546.method_56673())),
                class_9135.field_48987);
    }

    /** Opens a screen for the server player, writing {@code extraData} for the client menu. */
    public static void openScreen(class_3222 player, class_3908 provider,
                                  Consumer<class_2540> extraData) {
        player.method_17355(new ExtendedScreenHandlerFactory<byte[]>() {
            @Override
            public byte[] getScreenOpeningData(class_3222 p) {
                // The buffer grows as written; only the readable bytes are copied out, e.g. three
                // ints written give a 12-byte array.
                class_9129 buf = new class_9129(Unpooled.buffer(), p.method_56673());
                extraData.accept(buf);
                byte[] bytes = new byte[buf.readableBytes()];
                buf.method_52979(bytes);
                return bytes;
            }

            @Override
            public class_2561 method_5476() {
                // Title and menu come straight from provider; this wrapper only adds the opening
                // data.
                return provider.method_5476();
            }

            @Override
            public class_1703 createMenu(int id, class_1661 inventory, class_1657 p) {
                return provider.createMenu(id, inventory, p);
            }
        });
    }
}
