// Stand-in for the game's client options (the game is not served here): the settings the mod changes, kept in fields.
package net.minecraft.client;

public class Options {
    public boolean pauseOnLostFocus = true;
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
