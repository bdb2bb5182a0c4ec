// Stand-in for Fabric's client entrypoint interface (Fabric is not served here).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
