// Stand-in for Fabric's physical sides (Fabric is not served here).
package net.fabricmc.api;

public enum EnvType {
    CLIENT, SERVER
}
