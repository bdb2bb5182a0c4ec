// Stand-in for the game's camera type (the game is not served here): where the camera sits relative to the player.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_FRONT
}
