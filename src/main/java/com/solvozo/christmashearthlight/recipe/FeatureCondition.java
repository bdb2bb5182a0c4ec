/*
 * Lets a recipe carry the condition type christmas_hearthlight:feature with the name of a feature
 * group. Fabric's resource-condition system decodes the condition object with CODEC and calls
 * test, which asks CommonConfig whether that group is switched on. register puts TYPE into
 * Fabric's condition registry so the id can be resolved when recipes are read.
 */
package com.solvozo.christmashearthlight.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.solvozo.christmashearthlight.config.CommonConfig;
import com.solvozo.christmashearthlight.platform.IEventBus;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceCondition;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditionType;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;

/**
 * Recipe load condition {@code christmas_hearthlight:feature}: the recipe loads only while the
 * common config's switch for its feature group is on.
 */
public record FeatureCondition(String feature) implements ResourceCondition {
    /**
     * The whole condition is one string field; an object whose feature field holds some group name
     * becomes a FeatureCondition with that name, and encoding writes it back the same way.
     */
    public static final MapCodec<FeatureCondition> CODEC =
            Codec.STRING.fieldOf("feature").xmap(FeatureCondition::new, FeatureCondition::feature);
    public static final ResourceConditionType<FeatureCondition> TYPE = ResourceConditionType.create(
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "feature"), CODEC);

    @Override
    public ResourceConditionType<?> getType() {
        return TYPE;
    }

    @Override
    public boolean test(RegistryOps.RegistryInfoGetter registryInfo) {
        // The config is read each time the condition is tested, so the answer follows whatever
        // CommonConfig holds when recipes load; the registry info is not consulted.
        return CommonConfig.enabled(feature);
    }

    public static void register(IEventBus modBus) {
        // This has to run before any recipe naming the condition is read, or the condition type
        // cannot be resolved.
        ResourceConditions.register(TYPE);
    }
}
