/*
 * Base class for outfit armour pieces. It adds a per-piece movement speed bonus on top of a
 * material's armour attributes and records the piece's ArmorType and a diamond flag. Subclasses
 * supply a piece key through piece() and fixed tooltip lines through tooltip().
 */
package com.solvozo.christmashearthlight.item;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;

public abstract class OutfitArmorItem extends Item {

    private final ArmorType type;
    private final boolean diamond;

    protected OutfitArmorItem(ArmorMaterial material, ArmorType type, Properties properties,
                              String bonusId, double bonus, boolean diamond) {
        // The later attributes call replaces the modifiers that humanoidArmor set, so the
        // material's armour modifiers are rebuilt with createAttributes and the speed modifier is
        // added to them. ADD_MULTIPLIED_BASE adds bonus × base speed. Each id ends in the type
        // name, such as santa_speed_helmet, so the four pieces stack rather than replace each
        // other.
        super(properties
                .humanoidArmor(material, type)
                .attributes(material.createAttributes(type)
                        .withModifierAdded(
                                Attributes.MOVEMENT_SPEED,
                                new AttributeModifier(
                                        Identifier.fromNamespaceAndPath(
                                                "christmas_hearthlight",
                                                bonusId + "_" + type.getName()),
                                        bonus,
                                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                                EquipmentSlotGroup.bySlot(type.getSlot()))));
        this.type = type;
        this.diamond = diamond;
    }

    public ArmorType armorType() {
        return type;
    }

    public boolean isDiamond() {
        return diamond;
    }

    public abstract String piece();

    protected abstract void tooltip(Consumer<Component> tooltip);

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // Stack, context and flag are ignored, so every stack of a subclass shows the same lines.
        tooltip(tooltip);
    }
}
