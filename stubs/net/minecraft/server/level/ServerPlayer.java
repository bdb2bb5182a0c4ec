// Stand-in for the game's server player (the game is not served here): its connection, messages, game mode and open menus.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private GameType gameType = GameType.SURVIVAL;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    @Override
    public GameType gameMode() {
        return gameType;
    }

    /**
     * Sends the client nothing about the change, unlike the game, which notifies the player's
     * client and syncs abilities.
     */
    public boolean setGameMode(GameType mode) {
        if (mode == gameType) {
            return false;
        }
        this.gameType = mode;
        getAbilities().instabuild = mode == GameType.CREATIVE;
        getAbilities().mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        getAbilities().invulnerable = getAbilities().mayfly;
        return true;
    }

    public PermissionSet permissions() {
        return new PermissionSet(server.getProfilePermissions(getGameProfile()));
    }

    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        connection.send(new ClientboundSystemChatPacket(message, overlay));
    }

    public void sendOverlayMessage(Component message) {
        sendSystemMessage(message, true);
    }

    /** Opens a menu on the server and tells the player's client which one. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        // Sets the menu without sending its slot contents, unlike the game, which also syncs the
        // menu to the client and watches it for changes.
        containerMenu = menu;
        connection.send(new net.minecraft.network.protocol.game.ClientboundOpenScreenPacket(containerCounter, menu.getType(),
                provider.getDisplayName(), provider instanceof net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory<?> extended
                ? extended.getScreenOpeningData(this) : null));
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        // Sends no close packet, unlike the game, which tells the client to close its screen
        // first.
        containerMenu.removed(this);
        super.closeContainer();
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissions(), false);
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
        }
    }
}
