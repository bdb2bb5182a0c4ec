package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.network.NetworkEvent;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

/** The client half of the networking shim: wires every client-bound {@link ModNetwork.Type} to Fabric's
 *  client play receiver. */
public final class ClientNetwork {
    private ClientNetwork() {}

    /** Register every client-bound packet onto Fabric's client play networking. */
    public static void registerReceivers() {
        // Receivers are registered once, over the types present in clientBound() at this moment; a
        // type added later gets no receiver. Handlers get a Context whose second argument is null
        // on this side.
        for (ModNetwork.Type<?> type : ModNetwork.clientBound().values()) {
            ClientPlayNetworking.registerGlobalReceiver(type.id(), (client, listener, buf, sender) ->
                    type.handleOnClient(buf, new NetworkEvent.Context(client, null)));
        }
    }

    /** Sends {@code buf} on the channel {@code id} to the server. */
    public static void send(class_2960 id, class_2540 buf) {
        ClientPlayNetworking.send(id, buf);
    }
}
