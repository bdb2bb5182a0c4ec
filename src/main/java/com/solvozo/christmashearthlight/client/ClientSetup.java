/*
 * Runs client startup for the mod. It loads the client config, binds the mod's menus to their
 * screens, and registers armour models, render layers and the pause button. It also adds a
 * per-tick hook and receivers for every clientbound packet type. Receivers turn Fabric's payload
 * and context into the mod's NetworkEvent.Context and call the packet's own handler.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.client.xmas.XmasDump;
import com.solvozo.christmashearthlight.client.xmas.XmasLayers;
import com.solvozo.christmashearthlight.client.xmas.XmasShowcase;
import com.solvozo.christmashearthlight.config.ClientConfig;
import com.solvozo.christmashearthlight.container.EnvelopeMenu;
import com.solvozo.christmashearthlight.container.GiftBoxMenu;
import com.solvozo.christmashearthlight.mail.SendMenu;
import com.solvozo.christmashearthlight.menu.ModMenus;
import com.solvozo.christmashearthlight.network.ModNetwork;
import com.solvozo.christmashearthlight.network.NetworkEvent;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.MenuScreens;

/** Client-side wiring: config, screens bound to menus, renderers, tick hooks and clientbound packet receivers. */
public final class ClientSetup implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The client config is read from christmas_hearthlight-client.toml in the game's config
        // directory before anything that reads ClientConfig is set up.
        ClientConfig.SPEC.load(FabricLoader.getInstance().getConfigDir().resolve("christmas_hearthlight-client.toml"));

        // Each factory casts the generic menu to its concrete class, so each menu type must create
        // the matching menu class.
        MenuScreens.register(ModMenus.ENVELOPE.get(),
                (menu, inventory, title) -> new EnvelopeScreen((EnvelopeMenu) menu, inventory, title));
        MenuScreens.register(ModMenus.GIFT_BOX.get(),
                (menu, inventory, title) -> new GiftBoxScreen((GiftBoxMenu) menu, inventory, title));
        MenuScreens.register(ModMenus.SEND_LETTER.get(),
                (menu, inventory, title) -> new SendLetterScreen((SendMenu) menu, inventory, title));

        ChristmasArmorModels.register();
        V2ClientSetup.register();
        XmasLayers.register();
        XmasDump.register();
        FlowersButton.register();

        // Music replacement runs before the showcase on each tick end.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            MusicReplacer.onClientTick();
            XmasShowcase.onClientTick();
        });

        // One receiver is registered per ClientBound entry; each lambda captures its own entry, so
        // a payload reaches the handler for its type.
        for (ModNetwork.ClientBound<?> b : ModNetwork.clientBound())
            ClientPlayNetworking.registerGlobalReceiver(b.type(),
                    (payload, ctx) -> handle(b, (ModNetwork.Payload) payload, ctx));
        // The mod's client sender is set only after all receivers exist.
        ModNetwork.clientSender = ClientPlayNetworking::send;
    }

    // Raw type so the handler accepts the payload whatever the wildcard captured.
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void handle(ModNetwork.ClientBound bound, ModNetwork.Payload payload,
                               ClientPlayNetworking.Context ctx) {
        // The Fabric context is reduced to its client instance; the second context argument is
        // null here.
        bound.handle(payload, new NetworkEvent.Context(ctx.client(), null));
    }
}
