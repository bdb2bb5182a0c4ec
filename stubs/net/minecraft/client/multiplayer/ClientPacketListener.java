// Stand-in for the game's client connection (the game is not served here): handles the packets sent to its server player and carries the client's requests to that player in the same process.
package net.minecraft.client.multiplayer;

import io.netty.buffer.Unpooled;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /**
     * Only custom payload, system chat and open-screen packets are handled, and every other packet
     * is ignored; the game's listener has a handler for each packet type.
     */
    public void handle(Packet<?> packet) {
        if (packet instanceof ClientboundCustomPayloadPacket custom) {
            ClientPlayNetworking.receive(custom.payload());
        } else if (packet instanceof ClientboundSystemChatPacket chat) {
            minecraft.player.displayClientMessage(chat.content(), chat.overlay());
        } else if (packet instanceof ClientboundOpenScreenPacket open) {
            openScreen(open);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void openScreen(ClientboundOpenScreenPacket packet) {
        syncFromServer();
        LocalPlayer player = minecraft.player;
        AbstractContainerMenu menu;
        if (packet.type() instanceof ExtendedScreenHandlerType extended) {
            StreamCodec codec = extended.getPacketCodec();
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
            codec.encode(buf, packet.openingData());
            menu = extended.create(packet.containerId(), player.getInventory(), codec.decode(buf));
        } else {
            menu = packet.type().create(packet.containerId(), player.getInventory());
        }
        Screen screen = MenuScreens.create(menu, player.getInventory(), packet.title());
        if (screen != null) {
            player.containerMenu = menu;
            minecraft.gui.setScreen(screen);
        }
    }

    /** What the server's inventory, menu, game mode and time packets keep up to date on the client. */
    public void syncFromServer() {
        LocalPlayer player = minecraft.player;
        Inventory from = serverPlayer.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) {
            player.getInventory().setItem(i, from.getItem(i).copy());
        }
        player.getInventory().setSelectedSlot(from.getSelectedSlot());
        player.setItemSlot(EquipmentSlot.OFFHAND, serverPlayer.getOffhandItem().copy());
        player.setGameMode(serverPlayer.gameMode());
        player.setPos(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
        minecraft.level.setDayTime(serverPlayer.level().getOverworldClockTime());
        AbstractContainerMenu mine = player.containerMenu;
        AbstractContainerMenu theirs = serverPlayer.containerMenu;
        if (mine == player.inventoryMenu) {
            return;
        }
        if (mine.containerId != theirs.containerId) {
            player.clientSideCloseContainer();
            return;
        }
        for (int i = 0; i < Math.min(mine.slots.size(), theirs.slots.size()); i++) {
            mine.getSlot(i).set(theirs.getSlot(i).getItem().copy());
        }
        mine.setCarried(theirs.getCarried().copy());
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        ServerPlayer online = serverPlayer.server.getPlayerList().getPlayer(id);
        return online == null ? null : new PlayerInfo(online.getGameProfile());
    }

    public void send(CustomPacketPayload payload) {
        ServerPlayNetworking.receive(serverPlayer, payload);
    }

    /**
     * The game sends the command to the server as a packet; here it is queued straight onto the
     * server's executor with this player's command source.
     */
    public void sendCommand(String command) {
        serverPlayer.server.execute(() -> serverPlayer.server.getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command));
    }

    /**
     * The game sends a click packet with the changed slots and a state id; here the click is
     * queued on the server only while that menu is still open there, with no state id to compare.
     */
    public void sendContainerClick(int containerId, int slotId, int button, ClickType type) {
        serverPlayer.server.execute(() -> {
            if (serverPlayer.containerMenu.containerId == containerId) {
                serverPlayer.containerMenu.clicked(slotId, button, type, serverPlayer);
            }
        });
    }

    public void sendContainerClose(int containerId) {
        serverPlayer.server.execute(() -> {
            if (serverPlayer.containerMenu.containerId == containerId) {
                serverPlayer.closeContainer();
            }
        });
    }
}
