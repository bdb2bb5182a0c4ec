/*
 * Client-side entry point that turns a raw sender string into a display component by delegating to
 * SenderMarkers.
 */
package com.solvozo.christmashearthlight.client;

import com.solvozo.christmashearthlight.mail.SenderMarkers;

import net.minecraft.network.chat.Component;

public final class SenderNames {

    private SenderNames() {
    }

    public static Component display(String raw) {
        return SenderMarkers.display(raw);
    }
}
