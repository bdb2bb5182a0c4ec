// Stand-in for Fabric's main entrypoint interface (Fabric is not served here).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
