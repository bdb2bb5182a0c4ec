// Stand-in for the game's permission (the game is not served here): the operator level it needs.
package net.minecraft.server.permissions;

public record Permission(int requiredLevel) {
}
