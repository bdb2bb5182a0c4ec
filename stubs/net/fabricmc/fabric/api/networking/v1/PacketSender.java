// Stand-in for Fabric API's packet sender (Fabric is not served here).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
