package com.solvozo.christmashearthlight.platform;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * Forge-style NetworkHooks shim: opening an extended screen handler from the
 * server, and building typed menu types with a buffer-reading client factory.
 */
public final class MenuOpener {

    private MenuOpener() {}

    /** Menu factory that receives a buffer decoded from the open-screen packet. */
    public interface BufMenuFactory<T extends AbstractContainerMenu> {
        T create(int syncId, Inventory inventory, FriendlyByteBuf buf);
    }

    /**
     * Builds an extended menu type whose client-side factory decodes a buffer
     * written by {@link #open}.
     */
    public static <T extends AbstractContainerMenu> MenuType<T> create(BufMenuFactory<T> factory) {
        // The client rebuilds a RegistryFriendlyByteBuf over the received bytes without copying them, so the
        // factory must read exactly what open's extraData wrote, in the same order.
        return new ExtendedScreenHandlerType<T, byte[]>(
                (syncId, inventory, data) -> factory.create(syncId,
                        inventory, new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(data),
                                inventory.player.registryAccess())),
                ByteBufCodecs.BYTE_ARRAY);
    }

    /** Opens a screen for the server player, writing {@code extraData} for the client menu. */
    public static void open(ServerPlayer player, MenuProvider provider,
                            Consumer<FriendlyByteBuf> extraData) {
        player.openMenu(new ExtendedScreenHandlerFactory<byte[]>() {
            @Override
            public byte[] getScreenOpeningData(ServerPlayer p) {
                // The buffer grows as written; only the readable bytes are copied out, e.g. three
                // ints written give a 12-byte array.
                RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), p.registryAccess());
                extraData.accept(buf);
                byte[] bytes = new byte[buf.readableBytes()];
                buf.readBytes(bytes);
                return bytes;
            }

            @Override
            public Component getDisplayName() {
                // Title and menu come straight from provider; this wrapper only adds the opening
                // data.
                return provider.getDisplayName();
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
                return provider.createMenu(id, inventory, p);
            }
        });
    }
}
