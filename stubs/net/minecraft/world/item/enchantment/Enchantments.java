// Stand-in for the game's vanilla enchantments (the game is not served here): the ones the mod's reward data names.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class Enchantments {
    public static final Enchantment UNBREAKING = register("unbreaking", 3);
    public static final Enchantment SHARPNESS = register("sharpness", 5);
    public static final Enchantment PROTECTION = register("protection", 4);

    private Enchantments() {
    }

    private static Enchantment register(String name, int maxLevel) {
        return Registry.register(BuiltInRegistries.ENCHANTMENT, Identifier.withDefaultNamespace(name),
                new Enchantment(Component.translatable("enchantment.minecraft." + name), maxLevel));
    }
}
