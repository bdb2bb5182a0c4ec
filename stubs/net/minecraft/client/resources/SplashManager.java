// Stand-in for the game's splash manager (the game is not served here): picks one of the loaded splash lines for the title screen.
package net.minecraft.client.resources;

import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.components.SplashRenderer;
import net.minecraft.network.chat.Component;

public class SplashManager {
    private final Random random = new Random();
    private final List<String> splashes;

    public SplashManager(List<String> splashes) {
        this.splashes = List.copyOf(splashes);
    }

    public SplashRenderer getSplash() {
        return splashes.isEmpty() ? null : new SplashRenderer(Component.literal(splashes.get(random.nextInt(splashes.size()))));
    }
}
