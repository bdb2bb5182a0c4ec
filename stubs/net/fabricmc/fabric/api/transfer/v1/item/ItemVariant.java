// Stand-in for Fabric API's item variant (Fabric is not served here).
package net.fabricmc.fabric.api.transfer.v1.item;

public final class ItemVariant {
    private ItemVariant() {
    }
}
