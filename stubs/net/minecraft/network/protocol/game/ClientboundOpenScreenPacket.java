// Stand-in for the game's open-screen packet (the game is not served here): the menu type, title and any opening data.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;

public record ClientboundOpenScreenPacket(int containerId, MenuType<?> type, Component title, Object openingData)
        implements Packet<ClientGamePacketListener> {
}
