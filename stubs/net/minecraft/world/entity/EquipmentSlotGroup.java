// Stand-in for the game's slot groups for modifiers (the game is not served here).
package net.minecraft.world.entity;

import java.util.function.Predicate;

/**
 * Lacks the game's ANY, HAND and ARMOR groups, so every group matches exactly one slot.
 */
public enum EquipmentSlotGroup {
    MAINHAND(s -> s == EquipmentSlot.MAINHAND), OFFHAND(s -> s == EquipmentSlot.OFFHAND),
    FEET(s -> s == EquipmentSlot.FEET), LEGS(s -> s == EquipmentSlot.LEGS), CHEST(s -> s == EquipmentSlot.CHEST),
    HEAD(s -> s == EquipmentSlot.HEAD), BODY(s -> s == EquipmentSlot.BODY), SADDLE(s -> s == EquipmentSlot.SADDLE);

    private final Predicate<EquipmentSlot> test;

    EquipmentSlotGroup(Predicate<EquipmentSlot> test) {
        this.test = test;
    }

    public boolean test(EquipmentSlot slot) {
        return test.test(slot);
    }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        return valueOf(slot.name());
    }
}
