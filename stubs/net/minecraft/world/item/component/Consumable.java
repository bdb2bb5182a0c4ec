// Stand-in for the game's consumable component (the game is not served here): use time and what eating does.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.Level;

public record Consumable(float consumeSeconds, ItemUseAnimation animation, List<ConsumeEffect> onConsumeEffects) {
    public int consumeTicks() {
        return (int) (consumeSeconds * 20.0F);
    }

    public InteractionResult startConsuming(LivingEntity entity, ItemStack stack, InteractionHand hand) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player && !player.canEat(food.canAlwaysEat())) {
            return InteractionResult.FAIL;
        }
        // The game consumes the item at once when consumeTicks() is zero, but this stub always
        // starts using it.
        entity.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public ItemStack onConsume(Level level, LivingEntity entity, ItemStack stack) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player) {
            player.getFoodData().eat(food);
        }
        if (!level.isClientSide()) {
            onConsumeEffects.forEach(effect -> effect.apply(level, stack, entity));
        }
        // The game consumes through ItemStack.consume, which leaves a creative player's stack
        // whole, and plays sounds, but here the stack always shrinks by one.
        stack.shrink(1);
        return stack;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private float consumeSeconds = 1.6F;
        private ItemUseAnimation animation = ItemUseAnimation.EAT;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float seconds) {
            this.consumeSeconds = seconds;
            return this;
        }

        public Builder animation(ItemUseAnimation animation) {
            this.animation = animation;
            return this;
        }

        public Builder onConsume(ConsumeEffect effect) {
            effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(consumeSeconds, animation, List.copyOf(effects));
        }
    }
}
