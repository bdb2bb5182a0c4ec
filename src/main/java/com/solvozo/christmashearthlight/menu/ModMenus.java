/*
 * Declares the mod's three menu types (envelope, gift box and send letter) in a deferred register
 * under the christmas_hearthlight namespace. Each type is built lazily through MenuOpener.create
 * from the menu class's fromNetwork method, so nothing is constructed until registration runs.
 * register must be called with the mod event bus for these entries to take effect.
 */
package com.solvozo.christmashearthlight.menu;

import com.solvozo.christmashearthlight.container.EnvelopeMenu;
import com.solvozo.christmashearthlight.container.GiftBoxMenu;
import com.solvozo.christmashearthlight.mail.SendMenu;
import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;
import com.solvozo.christmashearthlight.platform.MenuOpener;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
        DeferredRegister.create(Registries.MENU, "christmas_hearthlight");

    /**
     * The supplier defers building the menu type until the register processes its entries, not
     * when this class loads.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<EnvelopeMenu>> ENVELOPE = MENUS.register(
        "envelope", () -> MenuOpener.create(EnvelopeMenu::fromNetwork));

    public static final DeferredHolder<MenuType<?>, MenuType<GiftBoxMenu>> GIFT_BOX = MENUS.register(
        "gift_box", () -> MenuOpener.create(GiftBoxMenu::fromNetwork));

    public static final DeferredHolder<MenuType<?>, MenuType<SendMenu>> SEND_LETTER = MENUS.register(
        "send_letter", () -> MenuOpener.create(SendMenu::fromNetwork));

    private ModMenus() {
    }

    /**
     * Attaches the deferred register to the mod bus; the three holders above are declared
     * regardless, but registration is driven from here.
     */
    public static void register(IEventBus modBus) {
        MENUS.register(modBus);
    }
}
