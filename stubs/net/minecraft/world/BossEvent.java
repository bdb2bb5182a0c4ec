// Stand-in for the game's boss bar (the game is not served here).
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final UUID id;
    protected Component name;

    protected BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public Component getName() {
        return name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    /**
     * Ignored here; the game's boss bar stores the progress it shows.
     */
    public void setProgress(float progress) {
    }

    public enum BossBarColor {
        BLUE, WHITE
    }

    public enum BossBarOverlay {
        NOTCHED_10
    }
}
