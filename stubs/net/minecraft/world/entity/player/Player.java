// Stand-in for the game's player (the game is not served here): profile, inventory, abilities, hunger and the open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, GameProfile profile) {
        super(net.minecraft.world.entity.EntityTypes.PLAYER, level);
        this.gameProfile = profile;
        this.uuid = profile.id();
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public abstract GameType gameMode();

    @Override
    public boolean isSpectator() {
        return gameMode() == GameType.SPECTATOR;
    }

    public boolean canEat(boolean alwaysEdible) {
        return abilities.invulnerable || alwaysEdible || foodData.needsFood();
    }

    public float getLuck() {
        // Always zero here; the game returns the player's luck attribute.
        return 0.0F;
    }

    public boolean isSprinting() {
        // Always false here; the game reads the entity's sprinting flag.
        return false;
    }

    public boolean isSecondaryUseActive() {
        return isShiftKeyDown();
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.name());
    }

    /** The main hand is the selected hotbar slot. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            ItemStack old = inventory.getSelectedItem();
            inventory.setItem(inventory.getSelectedSlot(), stack);
            onEquipmentChanged(slot, old, stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    /** Throws a stack out in front of the player. */
    public ItemEntity drop(ItemStack stack, boolean randomly, Prediction prediction) {
        if (stack.isEmpty()) {
            return null;
        }
        // The stack is placed with no throw motion, and the randomly and prediction arguments are
        // ignored; the game gives the dropped item a velocity.
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }

    /** Using an entity: Fabric's use-entity event first, then (not for spectators) the entity's own interaction. */
    public net.minecraft.world.InteractionResult interactOn(net.minecraft.world.entity.Entity entity,
                                                            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.Vec3 location) {
        net.minecraft.world.InteractionResult result = net.fabricmc.fabric.api.event.player.UseEntityCallback.EVENT.invoker()
                .interact(this, level(), hand, entity, new net.minecraft.world.phys.EntityHitResult(entity, location));
        // Unlike the game, a pass from the entity does not fall back to using the held item on a
        // living target.
        return result != net.minecraft.world.InteractionResult.PASS || isSpectator() ? result : entity.interact(this, hand, location);
    }

    public void closeContainer() {
        containerMenu = inventoryMenu;
    }
}
