// Stand-in for the game's permission set (the game is not served here): what an operator level allows.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(Permission permission) {
        return level >= permission.requiredLevel();
    }
}
