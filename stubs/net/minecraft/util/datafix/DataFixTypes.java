// Stand-in for the game's data-fix kinds (the game is not served here); no fixing is done.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
