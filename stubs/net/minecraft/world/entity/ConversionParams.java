// Stand-in for the game's mob conversion settings (the game is not served here).
package net.minecraft.world.entity;

public record ConversionParams(Mob source, boolean keepEquipment, boolean preserveCanPickUpLoot) {
    public static ConversionParams single(Mob mob, boolean keepEquipment, boolean preserveCanPickUpLoot) {
        return new ConversionParams(mob, keepEquipment, preserveCanPickUpLoot);
    }
}
