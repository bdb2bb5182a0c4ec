// Stand-in for the game's client options (the game is not served here): the settings the mod changes; nothing here reads them back.
package net.minecraft.client;

public class Options {
    public boolean pauseOnLostFocus = true;
    private final OptionInstance<Integer> fov = new OptionInstance<>();

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public void setCameraType(CameraType cameraType) {
    }
}
