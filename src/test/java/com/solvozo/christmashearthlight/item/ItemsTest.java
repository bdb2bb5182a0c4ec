/*
 * Checks the mod's consumables, outfit pieces and ornaments against a live server. Food is eaten
 * through a real right click followed by enough ticks to finish, and the food level is zeroed
 * first so each gain can be read alone. The outfit test layers its checks in order: hand versus
 * slot, per-slot modifiers, tooltips, a mixed set, then a full Santa set, and finally the config
 * switch. The ornament test reaches the client tint source through its registry id, so it
 * exercises the same decoding the client uses.
 */
package com.solvozo.christmashearthlight.item;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.config.ServerConfig;

import java.util.List;
import java.util.Map;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.color.item.ItemTintSources;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;

import org.junit.jupiter.api.Test;

/** B6, B7 (the pieces), B9: foods and drinks, outfits, ornaments. */
class ItemsTest extends GameRun {
    /** Eats or drinks what the player holds to the end, as a held right click does. */
    private void consume(ServerPlayer player, Item item) {
        // use starts using the stack as a right click would; by itself it does not finish eating
        // or drinking.
        use(player, new ItemStack(item));
        // Forty ticks outlast the use time, so the item is consumed and its effects are applied
        // before the caller checks.
        tick(40);
    }

    @Test
    void cookiesGingerbreadAndHotChocolateGiveTheirFoodAndEffects() {
        ServerPlayer player = join("Alice", false);
        var effects = List.of(MobEffects.STRENGTH, MobEffects.JUMP_BOOST, MobEffects.SPEED, MobEffects.SLOW_FALLING, MobEffects.HASTE, MobEffects.NIGHT_VISION);
        // Cookie i is paired with effect i, so the order of FROSTED_COOKIES must match the effects
        // list.
        for (int i = 0; i < 6; i++) {
            // Zeroing hunger before each cookie makes the expected level exactly the cookie's own
            // 3 points.
            player.getFoodData().setFoodLevel(0);
            consume(player, ModItems.FROSTED_COOKIES.get(i).get());
            assertTrue(player.getFoodData().getFoodLevel() == 3 && player.hasEffect(effects.get(i)), effects.get(i).toString());
        }
        // Amplifier 1 is level II, so the jump cookie gives a stronger effect than amplifier 0.
        assertEquals(1, player.getEffect(MobEffects.JUMP_BOOST).getAmplifier());
        player.getFoodData().setFoodLevel(0);
        consume(player, ModItems.GINGERBREAD_MAN.get());
        consume(player, ModItems.HOT_CHOCOLATE.get());
        // Starting from 0, the gingerbread man and the hot chocolate add up to 7 food points
        // together.
        assertEquals(7, player.getFoodData().getFoodLevel());
        // Hot chocolate is drunk, even when full; the gingerbread man waits for hunger.
        assertEquals(ItemUseAnimation.DRINK, new ItemStack(ModItems.HOT_CHOCOLATE.get()).get(DataComponents.CONSUMABLE).animation());
        player.getFoodData().setFoodLevel(20);
        consume(player, ModItems.HOT_CHOCOLATE.get());
        assertTrue(player.getMainHandItem().isEmpty());
        consume(player, ModItems.GINGERBREAD_MAN.get());
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void outfitPiecesSpeedUpInTheirSlotShowTooltipsAndAFullSantaSetProtects() {
        ServerPlayer player = join("Alice", false);
        var speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SANTA_IRON_HAT.get()));
        // A piece only counts in its armour slot, so holding the hat must leave the attribute with
        // no modifiers at all.
        assertTrue(speed.getModifiers().isEmpty(), "no speed from the hand");
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.SANTA_IRON_HAT.get()));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.ELF_DIAMOND_SHOES.get()));
        // Each piece adds its own modifier id, built from the set and the slot, so the hat and the
        // boots do not replace each other.
        assertEquals(SantaArmorItem.SPEED_BONUS, speed.getModifier(Identifier.fromNamespaceAndPath("christmas_hearthlight", "santa_speed_helmet")).amount());
        assertEquals(ElfArmorItem.SPEED_BONUS, speed.getModifier(Identifier.fromNamespaceAndPath("christmas_hearthlight", "elf_speed_boots")).amount());
        assertEquals(List.of("+12.5% speed", "Full set: Resistance and Regeneration"), tooltip(new ItemStack(ModItems.SANTA_DIAMOND_COAT.get())));
        assertEquals(List.of("+10% speed"), tooltip(new ItemStack(ModItems.ELF_IRON_TUNIC.get())));

        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.SANTA_DIAMOND_COAT.get()));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.SANTA_IRON_TROUSERS.get()));
        tick(20);
        // Three Santa pieces plus elf shoes do not make a set, so 20 ticks pass without
        // Resistance.
        assertFalse(player.hasEffect(MobEffects.RESISTANCE), "elf shoes break the set");
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.SANTA_DIAMOND_BOOTS.get()));
        // Four Santa pieces at +12.5% each add up to +50% of the base, so the attribute value is
        // 1.5 times the base value.
        assertEquals(1.5 * speed.getBaseValue(), speed.getValue(), 1e-9);
        tick(20);
        assertTrue(player.hasEffect(MobEffects.RESISTANCE) && player.hasEffect(MobEffects.REGENERATION));
        // Removing the effect and then disabling the config shows that the effect is not reapplied
        // over the next 40 ticks.
        player.removeEffect(MobEffects.RESISTANCE);
        ServerConfig.SANTA_SET_EFFECTS.set(false);
        tick(40);
        assertFalse(player.hasEffect(MobEffects.RESISTANCE), "switched off");
    }

    @Test
    @SuppressWarnings("unchecked")
    void anOrnamentIsNamedAndTintedByItsColour() {
        ItemStack ornament = ChristmasOrnamentItem.of(DyeColor.LIME, 2);
        assertEquals(Component.translatable("color.minecraft.lime").getString() + " Christmas Ornament", ornament.getHoverName().getString());
        // The tint source is looked up by its registered id and decoded from an empty map, since
        // the ornament source has no fields to read.
        MapCodec<ItemTintSource> tint = (MapCodec<ItemTintSource>) ItemTintSources.ID_MAPPER.get(Identifier.fromNamespaceAndPath("christmas_hearthlight", "ornament"));
        // The expected colour is the ornament's RGB with full alpha set, as the tint source must
        // return an opaque ARGB value.
        assertEquals(0xFF000000 | ChristmasOrnamentItem.rgb(DyeColor.LIME), tint.decode(JsonOps.INSTANCE, Map.of()).getOrThrow().calculate(ornament, null, null));
        // Without a stored colour an ornament is red; each channel is brightened by a tenth, at most 255.
        assertEquals(DyeColor.RED, ChristmasOrnamentItem.color(new ItemStack(ModItems.CHRISTMAS_ORNAMENT.get())));
        // White starts at 255 in every channel, so the tenth brightening is capped and the result
        // stays 0xFFFFFF.
        assertEquals(0xFFFFFF, ChristmasOrnamentItem.rgb(DyeColor.WHITE));
    }
}
