/*
 * Checks the mod's creatures in a live overworld: spawn attributes, biome spawn entries, placement
 * rules, and behaviour driven by a player's item use and by level ticks. Helpers spawn a mob at y
 * 64 along the x axis, have a player use a held item on an entity, list entities in a box around
 * the origin, and look for boss bar packets. Tests set state directly (taming, targets, config
 * values, game mode, difficulty) and then call tick, so AI goals and timers advance before the
 * next check.
 */
package com.solvozo.christmashearthlight.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvozo.christmashearthlight.GameRun;
import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.ModItems;

import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBossEventPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.golem.SnowGolem;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** E1, E3, E5: reindeer, yeti, evil and festive snowmen, used by a player and ticked by the level. */
class CreaturesTest extends GameRun {
    private ServerLevel level() {
        return server.overworld();
    }

    /**
     * Spawns with reason NATURAL at (x, 64, 0); the tests give each mob its own x.
     */
    private <T extends Entity> T spawn(EntityType<T> type, int x) {
        return type.spawn(level(), new BlockPos(x, 64, 0), EntitySpawnReason.NATURAL);
    }

    /**
     * The held stack itself is put in the hand, so the caller's reference shows any items the
     * entity used up.
     */
    private static InteractionResult use(ServerPlayer player, Entity entity, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.interactOn(entity, InteractionHand.MAIN_HAND, entity.position());
    }

    /**
     * An 80 by 40 by 80 box around the origin, covering every spawn x used here.
     */
    private <T extends Entity> List<T> around(Class<T> type) {
        return level().getEntitiesOfClass(type, new AABB(-40, 50, -40, 40, 90, 40));
    }

    /**
     * Matches any boss event packet sent to the player whose add flag equals add; the tests pass
     * true for the bar appearing and false for it leaving.
     */
    private static boolean bossBar(ServerPlayer player, boolean add) {
        return sent(player, ClientboundBossEventPacket.class).anyMatch(b -> b.add() == add);
    }

    private static BiomeModifications.Spawn biomeSpawn(EntityType<?> type) {
        // orElseThrow fails the test when the type has no registered biome spawn.
        return BiomeModifications.spawns().stream().filter(s -> s.type() == type).findFirst().orElseThrow();
    }

    private static ResourceKey<net.minecraft.world.level.biome.Biome> biome(String name) {
        // A biome key in the default namespace, used for appliesTo checks.
        return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
    }

    @Test
    void everyMobSpawnsWithItsAttributesWhereV2EventsPutsIt() {
        ElfEntity elf = spawn(ModEntities.ELF.get(), 2);
        assertEquals(List.of(20.0, 3.0, MobCategory.CREATURE), List.of(elf.getAttributeValue(Attributes.MAX_HEALTH),
                elf.getAttributeValue(Attributes.ATTACK_DAMAGE), elf.getType().getCategory()));
        assertEquals(16.0F, spawn(ModEntities.EVIL_SNOWMAN.get(), 4).getHealth());
        assertEquals(4.0F, spawn(ModEntities.FESTIVE_SNOWMAN.get(), 6).getHealth());
        YetiEntity yeti = spawn(ModEntities.YETI.get(), 8);
        assertEquals(180.0F, yeti.getHealth());
        assertEquals(6.0, yeti.getAttributeValue(Attributes.ARMOR));
        // Reindeer health varies per spawn, so only the 20 to 27 range is asserted.
        float deer = spawn(ModEntities.REINDEER.get(), 10).getHealth();
        assertTrue(deer >= 20.0F && deer <= 27.0F, "reindeer health " + deer);

        // Each entry is checked as weight, minimum and maximum group size, then mob category.
        BiomeModifications.Spawn evil = biomeSpawn(ModEntities.EVIL_SNOWMAN.get());
        assertEquals(List.of(40, 1, 2, MobCategory.MONSTER), List.of(evil.weight(), evil.minGroupSize(), evil.maxGroupSize(), evil.category()));
        BiomeModifications.Spawn reindeer = biomeSpawn(ModEntities.REINDEER.get());
        assertEquals(List.of(8, 2, 4, MobCategory.CREATURE), List.of(reindeer.weight(), reindeer.minGroupSize(), reindeer.maxGroupSize(), reindeer.category()));
        BiomeModifications.Spawn yetis = biomeSpawn(ModEntities.YETI.get());
        assertEquals(List.of(2, 1, 1, MobCategory.MONSTER), List.of(yetis.weight(), yetis.minGroupSize(), yetis.maxGroupSize(), yetis.category()));
        // Reindeer and yeti spawns go to different biomes: snowy plains for the reindeer, frozen
        // peaks for the yeti.
        assertTrue(reindeer.appliesTo(biome("snowy_plains")) && !reindeer.appliesTo(biome("frozen_peaks")));
        assertTrue(yetis.appliesTo(biome("frozen_peaks")) && !yetis.appliesTo(biome("snowy_plains")));
    }

    @Test
    void reindeerFeedingFlightAndBreedingRules() {
        ServerPlayer alice = join("Alice", false);
        ReindeerEntity deer = spawn(ModEntities.REINDEER.get(), 3);
        ItemStack stick = new ItemStack(Items.STICK);
        // A stick is not food: the untamed reindeer is not mounted and the stick count stays 1.
        use(alice, deer, stick);
        assertNull(alice.getVehicle(), "an untamed reindeer offered a non-food item is angered, not mounted");
        assertEquals(1, stick.getCount());
        ItemStack golden = new ItemStack(Items.GOLDEN_CARROT, 2);
        // Golden carrots raise an untamed reindeer's temper to 10, but love mode stays off.
        use(alice, deer, golden);
        assertEquals(10, deer.getTemper());
        assertFalse(deer.isInLove(), "love needs a tamed reindeer");

        deer.tameWithName(alice);
        ItemStack carrot = new ItemStack(Items.CARROT);
        // A tamed adult at full health refuses a carrot with PASS and leaves it whole.
        assertEquals(InteractionResult.PASS, use(alice, deer, carrot));
        assertEquals(1, carrot.getCount(), "a tamed adult at full health does not eat a carrot");

        // Saddle first, then an empty hand, which mounts Alice.
        use(alice, deer, new ItemStack(Items.SADDLE));
        use(alice, deer, ItemStack.EMPTY);
        Vec3 start = deer.position();
        // zza is the rider's forward input; with it at 1, ten ticks carry the deer over half a
        // block.
        alice.zza = 1.0F;
        tick(10);
        assertTrue(deer.position().distanceTo(start) > 0.5, "the rider steers it");
        alice.zza = 0.0F;
        // With a sleigh bell in the inventory and jumping held, the ridden deer is flying above y
        // 66 within 20 ticks.
        alice.getInventory().add(new ItemStack(ModItems.SLEIGH_BELL.get()));
        alice.jumping = true;
        tick(20);
        assertTrue(deer.isFlying() && deer.getY() > 66.0, "flies up: " + deer.getY());
        // With the config off, canJump is true and one tick ends flight and clears no-gravity.
        ServerConfig.REINDEER_FLIGHT.set(false);
        assertTrue(deer.canJump());
        tick(1);
        assertFalse(deer.isFlying() || deer.isNoGravity(), "flight ends when the config turns it off");
        // Turning flight back on resumes it after one tick, since Alice still rides with the bell
        // and jumping still set.
        ServerConfig.REINDEER_FLIGHT.set(true);
        tick(1);
        assertTrue(deer.isFlying());
        // Dismounting ends flight at once, before any tick.
        alice.stopRiding();
        assertFalse(deer.isFlying() || deer.isNoGravity(), "flight ends when the rider gets off");

        ReindeerEntity mate = spawn(ModEntities.REINDEER.get(), 6);
        mate.tameWithName(alice);
        // Feeding deer puts it in love, but canMate also needs the partner in love.
        use(alice, deer, golden);
        assertFalse(deer.canMate(mate), "the partner is not in love");
        use(alice, mate, new ItemStack(Items.GOLDEN_CARROT));
        assertTrue(deer.canMate(mate));
        // Breeding adds a baby within the search box, and afterwards the pair can no longer mate.
        deer.spawnChildFromBreeding(level(), mate);
        assertTrue(around(ReindeerEntity.class).stream().anyMatch(ReindeerEntity::isBaby));
        assertFalse(deer.canMate(mate));
    }

    @Test
    void yetiShowsItsBarHitsAfterItsWindUpAndThrowsShards() {
        ServerPlayer alice = join("Alice", false);
        // Alice stands 20 blocks away, near enough to be sent the yeti's boss bar after one tick.
        alice.snapTo(0.5, 64.0, 20.5);
        YetiEntity yeti = spawn(ModEntities.YETI.get(), -2);
        Husk dummy = spawn(EntityTypes.HUSK, 1);
        // Without AI the husk stays put as a still target.
        dummy.setNoAi(true);
        tick(1);
        assertTrue(bossBar(alice, true));
        yeti.setTarget(dummy);
        // Seven ticks after targeting the husk is still unhurt, and the eighth lands the swipe:
        // that is the wind-up.
        tick(7);
        assertEquals(dummy.getMaxHealth(), dummy.getHealth(), "no hit during the wind-up");
        tick(1);
        assertTrue(dummy.getHealth() < dummy.getMaxHealth(), "the swipe lands");

        // Moved 16 blocks off; the loop ticks at most 80 times and stops as soon as the husk's
        // health changes.
        dummy.snapTo(16.5, 64.0, 0.5);
        float before = dummy.getHealth();
        for (int i = 0; i < 80 && dummy.getHealth() == before; i++) {
            tick(1);
        }
        // The loss must be exactly 6, the shard damage, within 0.01.
        assertEquals(before - 6.0F, dummy.getHealth(), 0.01F);
        assertTrue(yeti.distanceTo(dummy) > 7.0F, "hurt by a shard from afar");
    }

    @Test
    void yetiSlamRoarBossBarAndDeathRules() {
        ServerPlayer alice = join("Alice", false);
        YetiEntity yeti = spawn(ModEntities.YETI.get(), 10);
        // The target stands three blocks east of the yeti and the bystander three blocks west.
        Husk dummy = spawn(EntityTypes.HUSK, 13);
        Husk bystander = spawn(EntityTypes.HUSK, 7);
        dummy.setNoAi(true);
        bystander.setNoAi(true);
        yeti.setTarget(dummy);
        // Within 90 ticks of targeting comes a slam, which also slows and hurts the bystander it
        // was not aimed at.
        tick(90);
        assertTrue(bystander.hasEffect(MobEffects.SLOWNESS) && bystander.getHealth() < bystander.getMaxHealth(), "the slam hits all around");
        // Clearing the target first makes Alice a first target, so the roar starts and the yeti
        // reports busy.
        yeti.setTarget(null);
        yeti.setTarget(alice);
        assertTrue(yeti.isBusy(), "a player as its first target makes it roar");
        yeti.setTarget(null);
        // 45 ticks end the roar; targeting Alice again straight away starts no new roar because of
        // the cooldown.
        tick(45);
        assertFalse(yeti.isBusy());
        yeti.setTarget(alice);
        assertFalse(yeti.isBusy(), "the roar has a cooldown");

        // Moving Alice to x 200 ends tracking, which sends her a removal packet.
        alice.snapTo(200.5, 64.0, 0.5);
        tick(1);
        assertTrue(bossBar(alice, false), "the bar leaves with the tracking");
        // 500 exceeds the yeti's 180 health; after 39 ticks it is still present and two more
        // remove it.
        yeti.hurt(level().damageSources().generic(), 500.0F);
        tick(39);
        assertFalse(yeti.isRemoved(), "the death animation plays out first");
        tick(2);
        assertTrue(yeti.isRemoved());
    }

    @Test
    void dyedWoolMakesAFestiveSnowmanAndAnotherColourRecoloursIt() {
        ServerPlayer alice = join("Alice", false);
        SnowGolem golem = spawn(EntityTypes.SNOW_GOLEM, 3);
        // Blue wool on a snow golem returns SUCCESS, removes the golem and leaves a festive
        // snowman with a blue scarf, using one wool.
        ItemStack blue = new ItemStack(Items.WOOL.get(DyeColor.BLUE), 2);
        assertEquals(InteractionResult.SUCCESS, use(alice, golem, blue));
        assertTrue(golem.isRemoved());
        FestiveSnowmanEntity snowman = around(FestiveSnowmanEntity.class).get(0);
        assertEquals(DyeColor.BLUE, snowman.getScarfColor());
        assertEquals(1, blue.getCount());
        // Another colour recolours the scarf and also uses one wool.
        ItemStack lime = new ItemStack(Items.WOOL.get(DyeColor.LIME), 2);
        use(alice, snowman, lime);
        assertEquals(DyeColor.LIME, snowman.getScarfColor());
        assertEquals(1, lime.getCount());
        // In creative the colour changes but the stack keeps its count.
        alice.setGameMode(GameType.CREATIVE);
        use(alice, snowman, blue);
        assertEquals(DyeColor.BLUE, snowman.getScarfColor());
        assertEquals(1, blue.getCount());
    }

    @Test
    void snowmanRules() {
        ServerPlayer alice = join("Alice", false);
        SnowGolem golem = spawn(EntityTypes.SNOW_GOLEM, 3);
        // A carrot is not wool, so the golem answers PASS and is not converted.
        assertEquals(InteractionResult.PASS, use(alice, golem, new ItemStack(Items.CARROT)));
        // A spectator holding wool converts nothing either.
        alice.setGameMode(GameType.SPECTATOR);
        use(alice, golem, new ItemStack(Items.WOOL.get(DyeColor.BLUE)));
        assertFalse(golem.isRemoved(), "neither other items nor spectators convert a snow golem");
        alice.setGameMode(GameType.SURVIVAL);
        use(alice, golem, new ItemStack(Items.WOOL.get(DyeColor.BLUE)));
        FestiveSnowmanEntity snowman = around(FestiveSnowmanEntity.class).get(0);
        // Wool of the current colour returns PASS and keeps the whole stack.
        ItemStack same = new ItemStack(Items.WOOL.get(DyeColor.BLUE));
        assertEquals(InteractionResult.PASS, use(alice, snowman, same));
        assertEquals(1, same.getCount(), "the same colour takes no wool");

        // Fire and drowning damage are refused, while generic damage is taken.
        assertFalse(snowman.hurt(level().damageSources().onFire(), 1.0F), "no melting");
        assertFalse(snowman.hurt(level().damageSources().drown(), 1.0F), "no drowning out of water");
        assertTrue(snowman.hurt(level().damageSources().generic(), 1.0F));
        // A save and load round trip keeps the scarf colour.
        FestiveSnowmanEntity loaded = ModEntities.FESTIVE_SNOWMAN.get().create(level(), EntitySpawnReason.LOAD);
        loaded.load(snowman.saveWithoutId(new CompoundTag()));
        assertEquals(DyeColor.BLUE, loaded.getScarfColor());
    }

    /**
     * Asks the registered placement rule whether a natural spawn may happen at pos, using the
     * level's random source.
     */
    private boolean mayspawn(EntityType<?> type, BlockPos pos) {
        return SpawnPlacements.checkSpawnRules(type, level(), EntitySpawnReason.NATURAL, pos, level().getRandom());
    }

    @Test
    void registeredSpawnRulesAndShardsKeepTheirDamage() {
        BlockPos ground = new BlockPos(0, 64, 0);
        // Monster spawns need a non-peaceful difficulty, so the test starts on normal.
        server.setDifficulty(Difficulty.NORMAL, true);
        assertTrue(mayspawn(ModEntities.EVIL_SNOWMAN.get(), ground));
        // The yeti rule is random, about one pass in four per the message, so 400 tries should
        // give near 100; 50 to 150 allows for chance.
        long yetis = IntStream.range(0, 400).filter(i -> mayspawn(ModEntities.YETI.get(), ground)).count();
        assertTrue(yetis > 50 && yetis < 150, "one yeti in four: " + yetis);
        assertTrue(mayspawn(ModEntities.REINDEER.get(), ground));
        // At y 40 the reindeer rule refuses.
        assertFalse(mayspawn(ModEntities.REINDEER.get(), new BlockPos(0, 40, 0)), "underground");
        // A pine garland next to the spot lights it, and the evil snowman rule then refuses.
        level().setBlock(new BlockPos(1, 64, 0), ModBlocks.PINE_GARLAND.get().defaultBlockState(), 3);
        assertFalse(mayspawn(ModEntities.EVIL_SNOWMAN.get(), ground), "lit");
        server.setDifficulty(Difficulty.PEACEFUL, true);
        // On peaceful both monsters are refused; x 20 lies away from the garland.
        assertFalse(mayspawn(ModEntities.EVIL_SNOWMAN.get(), new BlockPos(20, 64, 0)) || mayspawn(ModEntities.YETI.get(), ground), "peaceful");

        // The 6 damage given at construction must survive save and load under the Damage key;
        // getFloatOr would report 0 if it were lost.
        IceShardEntity shard = new IceShardEntity(level(), spawn(ModEntities.YETI.get(), 0), 6.0F);
        IceShardEntity loaded = ModEntities.ICE_SHARD.get().create(level(), EntitySpawnReason.LOAD);
        loaded.load(shard.saveWithoutId(new CompoundTag()));
        assertEquals(6.0F, loaded.saveWithoutId(new CompoundTag()).getFloatOr("Damage", 0.0F));
    }
}
