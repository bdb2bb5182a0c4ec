// Stand-in for the game's title splash (the game is not served here): the splash text.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record SplashRenderer(Component splash) {
}
