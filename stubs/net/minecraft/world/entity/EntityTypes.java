// Stand-in for the game's vanilla entity types (the game is not served here): the ones the mod and the stand-in name.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.golem.SnowGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = register("player", EntityType.Builder.<Player>of((t, l) -> null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<ItemEntity> ITEM = register("item", EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Husk> HUSK = register("husk", EntityType.Builder.<Husk>of(Husk::new, MobCategory.MONSTER).sized(0.6F, 1.95F));
    public static final EntityType<SnowGolem> SNOW_GOLEM = register("snow_golem", EntityType.Builder.<SnowGolem>of(SnowGolem::new, MobCategory.MISC).sized(0.7F, 1.9F));
    public static final EntityType<Villager> VILLAGER = register("villager", EntityType.Builder.<Villager>of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F));
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", EntityType.Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC).sized(0.5F, 1.975F));
    /**
     * Mannequin here is built from the ArmorStand class and factory, while the game has a
     * mannequin entity class of its own.
     */
    public static final EntityType<ArmorStand> MANNEQUIN = register("mannequin", EntityType.Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC).sized(0.6F, 1.8F));
    public static final EntityType<Snowball> SNOWBALL = register("snowball", EntityType.Builder.<Snowball>of(Snowball::new, MobCategory.MISC).sized(0.25F, 0.25F));

    static {
        DefaultAttributes.put(PLAYER, Player.createAttributes().build());
        // Husks get the plain monster attribute set here, not the game's zombie attribute set.
        DefaultAttributes.put(HUSK, Monster.createMonsterAttributes().build());
        DefaultAttributes.put(SNOW_GOLEM, SnowGolem.createAttributes().build());
        // Villagers get only the generic mob attributes here, without the game villager's own
        // movement speed and follow range.
        DefaultAttributes.put(VILLAGER, Mob.createMobAttributes().build());
        DefaultAttributes.put(ARMOR_STAND, LivingEntity.createLivingAttributes().build());
        DefaultAttributes.put(MANNEQUIN, LivingEntity.createLivingAttributes().build());
    }

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }
}
