// Stand-in for the game's equippable component (the game is not served here): which slot the item goes to.
package net.minecraft.world.item.equipment;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record Equippable(EquipmentSlot slot, Holder<SoundEvent> equipSound, ResourceKey<EquipmentAsset> assetId) {
    public InteractionResult swapWithEquipmentSlot(ItemStack stack, Player player) {
        ItemStack worn = player.getItemBySlot(slot);
        player.setItemSlot(slot, stack.copy());
        stack.setCount(0);
        if (!worn.isEmpty()) {
            player.getInventory().add(worn);
        }
        return InteractionResult.SUCCESS;
    }
}
