/*
 * Sets up a deferred register for recipe serializers under the christmas_hearthlight namespace and
 * adds one entry to it, outfit. Calling register hands that register to the given mod event bus.
 */
package com.solvozo.christmashearthlight.recipe;

import com.solvozo.christmashearthlight.platform.DeferredHolder;
import com.solvozo.christmashearthlight.platform.DeferredRegister;
import com.solvozo.christmashearthlight.platform.IEventBus;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;

/** Registers the Christmas Hearthlight recipe serializers. */
public final class ModRecipes {
	private ModRecipes() {}

	public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
			DeferredRegister.create(Registries.RECIPE_SERIALIZER, "christmas_hearthlight");

	/**
	 * The supplier returns the existing OutfitRecipe.SERIALIZER instead of building a new one, so
	 * the entry under outfit is that same object.
	 */
	public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<OutfitRecipe>> OUTFIT =
			SERIALIZERS.register("outfit", () -> OutfitRecipe.SERIALIZER);

	public static void register(IEventBus modBus) {
		SERIALIZERS.register(modBus);
	}
}
