// Stand-in for the game's client player (the game is not served here): the player as the client sees it, showing the messages it gets.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;
    private final Minecraft minecraft;
    private GameType gameMode = GameType.SURVIVAL;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ClientPacketListener connection, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
        this.connection = connection;
    }

    @Override
    public GameType gameMode() {
        return gameMode;
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) {
            minecraft.gui.setOverlayMessage(message);
        } else {
            minecraft.gui.getChat().add(message);
        }
    }

    public void sendOverlayMessage(Component message) {
        displayClientMessage(message, true);
    }

    @Override
    public void closeContainer() {
        connection.sendContainerClose(containerMenu.containerId);
        clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        super.closeContainer();
        minecraft.gui.setScreen(null);
    }
}
