package com.solvozo.christmashearthlight.mail;

import com.solvozo.christmashearthlight.menu.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The mailbox's send menu: one slot for the parcel above the player's inventory. Whatever is
 * still deposited goes back to the player when the menu closes.
 */
public class SendMenu extends AbstractContainerMenu {
  /** Where the deposit slot sits on the panel. */
  public static final int DEPOSIT_X = 26;
  public static final int DEPOSIT_Y = 35;

  private final BlockPos pos;
  private final SimpleContainer deposit = new SimpleContainer(1);

  public SendMenu(int syncId, Inventory inventory, BlockPos pos) {
    super(ModMenus.SEND_LETTER.get(), syncId);
    this.pos = pos;
    // Anything may be deposited; MailService decides what can be sent.
    addSlot(new Slot(deposit, 0, DEPOSIT_X, DEPOSIT_Y));
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 9; col++) {
        addSlot(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
      }
    }
    for (int col = 0; col < 9; col++) {
      addSlot(new Slot(inventory, col, 8 + col * 18, 142));
    }
  }

  /** Reads the mailbox position written by MailService.openSend. */
  public static SendMenu fromNetwork(int syncId, Inventory inventory, FriendlyByteBuf buf) {
    return new SendMenu(syncId, inventory, buf.readBlockPos());
  }

  public BlockPos pos() {
    return pos;
  }

  public ItemStack deposited() {
    return deposit.getItem(0);
  }

  /** Takes the parcel out once it has been sent. */
  public void consumeDeposit() {
    deposit.setItem(0, ItemStack.EMPTY);
  }

  @Override
  public ItemStack quickMoveStack(Player player, int index) {
    Slot slot = this.slots.get(index);
    if (!slot.hasItem()) {
      return ItemStack.EMPTY;
    }
    ItemStack stack = slot.getItem();
    ItemStack original = stack.copy();
    if (index == 0) {
      if (!moveItemStackTo(stack, 1, this.slots.size(), true)) {
        return ItemStack.EMPTY;
      }
    } else if (!moveItemStackTo(stack, 0, 1, false)) {
      return ItemStack.EMPTY;
    }
    if (stack.isEmpty()) {
      slot.set(ItemStack.EMPTY);
    } else {
      slot.setChanged();
    }
    return original;
  }

  @Override
  public boolean stillValid(Player player) {
    return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0;
  }

  /** An unsent parcel goes back to the player. */
  @Override
  public void removed(Player player) {
    super.removed(player);
    ItemStack left = deposit.removeItemNoUpdate(0);
    if (!left.isEmpty() && !player.getInventory().add(left)) {
      player.drop(left, false, net.minecraft.util.Prediction.SERVER_ONLY);
    }
  }
}
