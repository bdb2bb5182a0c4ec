// Stand-in for the game's equipment asset keys (the game is not served here).
package net.minecraft.world.item.equipment;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class EquipmentAssets {
    public static final ResourceKey<? extends Registry<EquipmentAsset>> ROOT_ID =
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("equipment_asset"));
    public static final ResourceKey<EquipmentAsset> IRON = ResourceKey.create(ROOT_ID, Identifier.withDefaultNamespace("iron"));
    public static final ResourceKey<EquipmentAsset> DIAMOND = ResourceKey.create(ROOT_ID, Identifier.withDefaultNamespace("diamond"));

    private EquipmentAssets() {
    }
}
