// Stand-in for Fabric API's storage (Fabric is not served here): something that holds resources of one kind.
package net.fabricmc.fabric.api.transfer.v1.storage;

public interface Storage<T> {
}
