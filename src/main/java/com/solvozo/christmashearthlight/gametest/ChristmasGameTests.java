package com.solvozo.christmashearthlight.gametest;

import com.solvozo.christmashearthlight.block.ModBlocks;
import com.solvozo.christmashearthlight.block.TallChristmasTreeBlock;
import com.solvozo.christmashearthlight.entity.ElfEntity;
import com.solvozo.christmashearthlight.entity.EvilSnowmanEntity;
import com.solvozo.christmashearthlight.entity.FestiveSnowmanEntity;
import com.solvozo.christmashearthlight.entity.ModEntities;
import com.solvozo.christmashearthlight.entity.ReindeerEntity;
import com.solvozo.christmashearthlight.entity.SantaSleighEntity;
import com.solvozo.christmashearthlight.entity.YetiEntity;
import com.solvozo.christmashearthlight.item.ChristmasOrnamentItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.letter.LetterRecord;
import com.solvozo.christmashearthlight.letter.LetterStore;
import com.solvozo.christmashearthlight.mail.PlayerDirectory;
import com.solvozo.christmashearthlight.network.MailPackets;
import com.solvozo.christmashearthlight.nicelist.NiceListStore;
import com.solvozo.christmashearthlight.quest.ElfQuests;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaService;
import com.solvozo.christmashearthlight.secretsanta.SecretSantaStore;
import com.solvozo.christmashearthlight.snowball.SnowballSignups;
import com.solvozo.christmashearthlight.snowball.SnowballWar;
import com.solvozo.christmashearthlight.tree.TreeDecorBlockEntity;
import com.solvozo.christmashearthlight.tree.TreeRegistry;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.Vec3i;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Husk;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Game tests for the mod. Every method spawns, waits, asserts and succeeds.
 */
public final class ChristmasGameTests {

    /**
     * Only static test methods live here.
     */
    private ChristmasGameTests() {}

    /** Every mob in the mod must be able to spawn and still be there a second later. */
    public static void everyMobSpawnsAndSurvives(GameTestHelper helper) {
        List<EntityType<? extends Mob>> mobs = List.of(
                ModEntities.REINDEER.get(),
                ModEntities.ELF.get(),
                ModEntities.FESTIVE_SNOWMAN.get(),
                ModEntities.EVIL_SNOWMAN.get(),
                ModEntities.YETI.get()
        );
        // The grid index gives x = 1 + (i%3)*3 and z = 1 + (i/3)*4. The five mobs land at (1,1),
        // (4,1), (7,1), (1,5) and (4,5).
        int i = 0;
        for (EntityType<? extends Mob> type : mobs) {
            // Spread them out so they cannot shove each other off the platform.
            helper.spawn(type, new BlockPos(1 + (i % 3) * 3, 2, 1 + (i / 3) * 4));
            i++;
        }
        // 20 ticks is one second of game time.
        helper.runAfterDelay(20, () -> {
            for (EntityType<? extends Mob> type : mobs) {
                helper.assertEntityPresent(type);
            }
            // Clean up the spawned mobs so the test leaves the world tidy.
            helper.killAllEntities();
            helper.succeed();
        });
    }

    /** The workshop template must load and keep its expected size. */
    public static void workshopStructureIsValid(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        Optional<StructureTemplate> template = level.getStructureTemplateManager()
                .get(Identifier.fromNamespaceAndPath("christmas_hearthlight", "santa_workshop"));
        helper.assertTrue(template.isPresent(), "santa_workshop.nbt did not load");

        Vec3i size = template.get().getSize();
        // The size must match santa_workshop.nbt exactly: 29 wide, 22 high and 22 deep. Resaving
        // the template means updating these numbers.
        helper.assertTrue(size.getX() == 29 && size.getY() == 22 && size.getZ() == 22,
                "unexpected workshop size " + size);

        helper.succeed();
    }

    /** Decorating must count, decorations must cap, starring must register, and
     *  removing the tree must unregister it. */
    public static void treeTakesTwelveOrnamentsAndAStar(GameTestHelper helper) {
        // Stand on real ground and give the tree headroom.
        BlockPos bottom = new BlockPos(4, 1, 4);
        BlockState tree = ModBlocks.TALL_CHRISTMAS_TREE.get().defaultBlockState();
        groundAround(helper, bottom);
        // Place both halves directly.
        helper.setBlock(bottom, tree.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER));
        helper.setBlock(bottom.above(), tree.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER));
        // The decorations live on the lower half.
        helper.assertTrue(helper.getBlockEntity(bottom, BlockEntity.class) instanceof TreeDecorBlockEntity,
                "tree has no decoration block entity: state=" + helper.getBlockState(bottom)
                + " be=" + helper.getBlockEntity(bottom, BlockEntity.class)
                + " above=" + helper.getBlockState(bottom.above()));
        TreeDecorBlockEntity decor = (TreeDecorBlockEntity) helper.getBlockEntity(bottom, BlockEntity.class);
        for (int i = 0; i < 12; i++) {
            // byId(i % 16) yields ids 0 to 11 here. The modulo keeps the id among the 16 dye
            // colours if the count ever goes past 16.
            helper.assertTrue(decor.addOrnament(DyeColor.byId(i % 16)),
                    "slot " + i + " refused an ornament");
        }
        helper.assertFalse(decor.addOrnament(DyeColor.RED),
                "a full tree accepted a 13th ornament");

        decor.setStar(true);
        BlockPos absolute = helper.absolutePos(bottom);
        // The registry works in world coordinates, hence absolutePos. A radius of 2 around the
        // tree itself must include it.
        helper.assertTrue(TreeRegistry.get(helper.getLevel()).near(absolute, 2).contains(absolute),
                "starred tree is not registered");

        // Destroying only the lower half must be enough to drop the tree from the registry.
        helper.destroyBlock(bottom);
        helper.assertFalse(TreeRegistry.get(helper.getLevel()).near(absolute, 2).contains(absolute),
                "removed tree is still registered");
        helper.succeed();
    }

    /** The feast must serve six times and then be gone. */
    public static void feastServesSixTimesThenIsGone(GameTestHelper helper) {
        BlockPos pos = new BlockPos(4, 1, 4);
        helper.setBlock(pos, ModBlocks.CHRISTMAS_FEAST.get().defaultBlockState());
        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        // The player and the hit use world coordinates.
        BlockPos world = helper.absolutePos(pos);
        // Half a block in on x and one and a half on z puts the player just south of the feast,
        // within reach.
        player.snapTo(world.getX() + 0.5, world.getY(), world.getZ() + 1.5);

        for (int i = 0; i < 6; i++) {
            // The hunger bar is emptied before each use, so every one of the six servings finds a
            // hungry player.
            player.getFoodData().setFoodLevel(0);
            // The state is read again each time because every serving changes the block. Passing
            // the state from the first pass would reuse a stale one.
            BlockState state = helper.getBlockState(pos);
            helper.assertTrue(state.is(ModBlocks.CHRISTMAS_FEAST.get()),
                    "feast vanished after " + i + " servings");
            useBlock(state, helper.getLevel(), player,
                    new BlockHitResult(Vec3.atCenterOf(world), Direction.UP, world, false));
        }

        helper.assertBlockNotPresent(ModBlocks.CHRISTMAS_FEAST.get(), pos);
        helper.assertTrue(player.hasEffect(MobEffects.ABSORPTION), "the feast gave no absorption");
        helper.succeed();
    }

    /** Nobody draws themselves, everyone gives, and everyone receives exactly once. */
    public static void secretSantaDrawIsADerangement(GameTestHelper helper) {
        MinecraftServer server = helper.getLevel().getServer();
        SecretSantaService.open(server);
        SecretSantaStore store = SecretSantaStore.get(server);
        PlayerDirectory directory = PlayerDirectory.get(server);

        Set<UUID> members = new HashSet<>();
        for (int i = 0; i < 7; i++) {
            UUID id = UUID.randomUUID();
            members.add(id);
            // Each member is also recorded in the player directory under a name, not only joined
            // to the store.
            directory.seen(id, "Tester" + i, 0L);
            store.join(id);
        }

        helper.assertTrue(SecretSantaService.draw(server) == SecretSantaService.DrawResult.DRAWN,
                "draw failed");

        Set<UUID> receivers = new HashSet<>();
        for (UUID giver : members) {
            UUID receiver = store.receiverOf(giver);
            helper.assertTrue(receiver != null && !receiver.equals(giver) && members.contains(receiver),
                    "bad pairing for " + giver);
            receivers.add(receiver);
        }
        // With seven givers, seven distinct receivers means every member receives exactly once.
        helper.assertTrue(receivers.size() == members.size(), "someone receives twice");

        SecretSantaService.cancel(server); // leave the shared test server clean
        helper.succeed();
    }

    /** The daily cap must stop gains and nothing else: negative points always count. */
    public static void niceListCapsPositivePointsPerDay(GameTestHelper helper) {
        // The store is shared by the whole server, so a fresh random UUID keeps this score apart
        // from anything else.
        NiceListStore store = NiceListStore.get(helper.getLevel().getServer());
        UUID id = UUID.randomUUID();

        // The third argument acts as the day and the fourth as the daily cap. 15 + 15 on day 7
        // stops at 20, -30 takes it to -10, and +5 on day 8 gives -5.
        store.add(id, 15, 7L, 20);
        store.add(id, 15, 7L, 20); // would be 30, capped at 20
        helper.assertTrue(store.score(id) == 20, "daily cap not applied: " + store.score(id));

        store.add(id, -30, 7L, 20); // penalties are never capped
        helper.assertTrue(store.score(id) == -10, "negative points must always count: " + store.score(id));

        store.add(id, 5, 8L, 20); // a new day resets the cap
        helper.assertTrue(store.score(id) == -5, "a new day must reset the cap: " + store.score(id));

        helper.succeed();
    }

    /**
     * A starred tree in, a present under the tree out.
     *
     * <p>The sleigh is built by hand with a single stop at the tree, and the test
     * waits until a gift box appears next to it.
     */
    public static void sleighDeliversPresentsUnderAStarredTree(GameTestHelper helper) {
        BlockPos bottom = new BlockPos(4, 1, 4);
        BlockState tree = ModBlocks.TALL_CHRISTMAS_TREE.get().defaultBlockState();
        groundAround(helper, bottom);
        helper.setBlock(bottom, tree.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER));
        helper.setBlock(bottom.above(), tree.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER));
        BlockPos absolute = helper.absolutePos(bottom);

        // The sleigh: a few blocks from the tree, up in the air, with one stop.
        SantaSleighEntity sleigh = ModEntities.SANTA_SLEIGH.get()
                .create(helper.getLevel(), EntitySpawnReason.EVENT);
        // The sleigh starts 6 blocks east of the tree and 9 blocks up.
        sleigh.snapTo(absolute.getX() + 6.5, absolute.getY() + 9.0, absolute.getZ() + 0.5, 0.0f, 0.0f);
        sleigh.configure(
                List.of(new SantaSleighEntity.Stop(absolute, true)),
                Vec3.atCenterOf(absolute).add(40.0, 30.0, 0.0));
        helper.getLevel().addFreshEntity(sleigh);

        // Wait for the outcome rather than a fixed number of ticks.
        helper.succeedWhen(() -> {
            // The gift may land beside the tree or diagonally off it, on any side.
            boolean found = false;
            // Each side contributes its neighbour and its clockwise diagonal, for example north
            // then east. That covers all eight cells around the trunk exactly once.
            for (Direction side : Direction.Plane.HORIZONTAL) {
                found |= helper.getBlockState(bottom.relative(side)).is(ModBlocks.CHRISTMAS_GIFT_BOX.get());
                found |= helper.getBlockState(bottom.relative(side).relative(side.getClockWise()))
                        .is(ModBlocks.CHRISTMAS_GIFT_BOX.get());
            }
            helper.assertTrue(found, "no present under the tree yet; sleigh alive="
                    + sleigh.isAlive() + " at " + sleigh.blockPosition()
                    + " tree at " + absolute + " tree block=" + helper.getBlockState(bottom));
        });
    }

    /** Clear a 5x5 column around a tree, on a stone floor. */
    private static void groundAround(GameTestHelper helper, BlockPos bottom) {
        // Stone goes one layer below and air fills three layers above, over x and z ±2. For a
        // bottom at (4,1,4) that gives stone at y 0 and air at y 1–3 across x and z 2–6.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                helper.setBlock(bottom.offset(dx, -1, dz), Blocks.STONE.defaultBlockState());
                for (int dy = 0; dy <= 2; dy++) {
                    helper.setBlock(bottom.offset(dx, dy, dz), Blocks.AIR.defaultBlockState());
                }
            }
        }
    }

    /** One Elf being attacked has to end up with the other Elves going after the attacker. */
    public static void elvesDefendEachOther(GameTestHelper helper) {
        // Hostile behaviour needs normal difficulty or harder.
        helper.getLevel().getServer().setDifficulty(Difficulty.NORMAL, true);

        List<ElfEntity> elves = List.of(
                helper.spawn(ModEntities.ELF.get(), new BlockPos(2, 2, 2)),
                helper.spawn(ModEntities.ELF.get(), new BlockPos(6, 2, 2)),
                helper.spawn(ModEntities.ELF.get(), new BlockPos(4, 2, 6)));
        Husk bully = helper.spawn(EntityTypes.HUSK, new BlockPos(4, 2, 4));
        bully.setNoAi(true); // hold it still so the Elves have to walk, not intercept

        // The damage is credited to the husk through mobAttack, so the elves have an attacker to
        // answer. The 5-tick delay lets all four mobs finish spawning first.
        helper.runAfterDelay(5, () -> elves.get(0).hurt(
                helper.getLevel().damageSources().mobAttack(bully), 1.0f));

        // Elves react at different times, so collect who has helped as the ticks pass.
        Set<Integer> helping = new HashSet<>();
        // The set lives outside the lambda, so an elf counts once it has targeted the bully on any
        // poll, even if it later drops the target.
        helper.succeedWhen(() -> {
            for (ElfEntity elf : elves) {
                if (elf.getTarget() == bully) {
                    helping.add(elves.indexOf(elf));
                }
            }
            // All of them, or at least two once the bully has fallen.
            boolean enough = helping.size() == elves.size()
                    || (!bully.isAlive() && helping.size() >= 2);
            helper.assertTrue(enough, "elves helping: " + helping
                    + " bullyAlive=" + bully.isAlive()
                    + " targets=" + elves.stream().map(e -> String.valueOf(e.getTarget())).toList());
        });
    }

    /** An Elf must target an Evil Snowman it can see. */
    public static void elvesHuntEvilSnowmen(GameTestHelper helper) {
        // Hostile behaviour needs normal difficulty or harder.
        helper.getLevel().getServer().setDifficulty(Difficulty.NORMAL, true);

        ElfEntity elf = helper.spawn(ModEntities.ELF.get(), new BlockPos(2, 2, 4));
        EvilSnowmanEntity snowman = helper.spawn(ModEntities.EVIL_SNOWMAN.get(), new BlockPos(6, 2, 4));
        snowman.setNoAi(true); // a thing that cannot pick a fight back

        helper.succeedWhen(() -> helper.assertTrue(
                elf.getTarget() == snowman || snowman.isDeadOrDying(),
                "the elf ignores the evil snowman: target=" + elf.getTarget()
                        + " sees=" + elf.hasLineOfSight(snowman) + " dist=" + elf.distanceTo(snowman)));
    }

    /** Using String Lights on a tree must light both halves. */
    public static void stringLightsLightUpTheTree(GameTestHelper helper) {
        BlockPos bottom = new BlockPos(4, 1, 4);
        BlockState tree = ModBlocks.TALL_CHRISTMAS_TREE.get().defaultBlockState();
        groundAround(helper, bottom);
        helper.setBlock(bottom, tree.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.LOWER));
        helper.setBlock(bottom.above(), tree.setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER));
        helper.assertTrue(helper.getBlockState(bottom).getLightEmission() == 0, "a bare tree must not glow");

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STRING_LIGHTS.get()));
        // Only the upper half is clicked; the lower half must light up with it.
        BlockPos crown = helper.absolutePos(bottom.above());
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(crown), Direction.NORTH, crown, false);
        useBlock(helper.getBlockState(bottom.above()), helper.getLevel(), player, hit);

        BooleanProperty lit = TallChristmasTreeBlock.LIT;
        helper.assertTrue(helper.getBlockState(bottom).getValue(lit)
                        && helper.getBlockState(bottom.above()).getValue(lit),
                "both halves must light up");
        helper.assertTrue(helper.getBlockState(bottom).getLightEmission() > 0,
                "a lit tree must glow");
        helper.succeed();
    }

    /** The short and long command forms must parse, and the bare roots must run. */
    public static void shortCommandsParseAndRun(GameTestHelper helper) {
        MinecraftServer server = helper.getLevel().getServer();
        // Suppressed output keeps test commands from messaging the server.
        CommandSourceStack source = server.createCommandSourceStack().withSuppressedOutput();
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();

        for (String command : List.of(
                "xmas",
                "christmashearthlight",
                "xmas help",
                "xmas nice",
                "xmas weather",
                "xmas secretsanta",
                "xmas snowballwar",
                "xmas snowballwar 10",
                "xmas snowballwar stop",
                "xmas santa reset all",
                "xmas nicelist set @a 5",
                "christmashearthlight snowballwar start 3")) {
            ParseResults<CommandSourceStack> parse = dispatcher.parse(command, source);
            // A reader that can still read means a trailing argument was left over. Checking only
            // for exceptions would let "xmas snowballwar 10" pass even if the number were never
            // consumed.
            helper.assertTrue(!parse.getReader().canRead() && parse.getExceptions().isEmpty(),
                    "command does not parse: /" + command);
        }

        // A parse test cannot see whether a command actually runs.
        helper.assertTrue(runs(dispatcher, source, "xmas"), "/xmas help printed nothing");
        helper.assertTrue(runs(dispatcher, source, "xmas weather"), "/xmas weather failed");
        // A war must not start without at least two players.
        helper.assertFalse(SnowballWar.start(server, 5), "a snowball war must not start without 2 players");
        helper.succeed();
    }

    /** An ornament made in a colour must keep that colour. */
    public static void ornamentKeepsItsColour(GameTestHelper helper) {
        ItemStack ornament = ChristmasOrnamentItem.of(DyeColor.LIME, 3);
        helper.assertTrue(ornament.is(ModItems.CHRISTMAS_ORNAMENT.get())
                && ChristmasOrnamentItem.color(ornament) == DyeColor.LIME, "ornament colour lost");
        helper.succeed();
    }

    /**
     * Every recipe of the mod must be unlocked by some advancement, so that it
     * shows up in the recipe book.
     */
    public static void everyRecipeIsInTheRecipeBook(GameTestHelper helper) {
        MinecraftServer server = helper.getLevel().getServer();

        Set<String> rewarded = new HashSet<>();
        for (AdvancementHolder holder : server.getAdvancements().getAllAdvancements()) {
            // Each advancement's recipes become one quoted, comma-joined string, such as
            // "\"a:tree\",\"a:tree_star\"". The lookup below then searches for the full quoted id,
            // so "a:tree" cannot match inside "a:tree_star".
            String recipes = holder.value().rewards().recipes().stream()
                    .map(id -> "\"" + id.identifier() + "\"")
                    .collect(Collectors.joining(","));
            // Only advancements that reward at least one of the mod's recipes are kept. Vanilla
            // ones would only slow the substring search.
            if (recipes.contains("christmas_hearthlight:")) {
                rewarded.add(recipes);
            }
        }
        String granted = String.join(" ", rewarded);

        List<String> missing = new ArrayList<>();
        for (Identifier recipe : server.getRecipeManager().getRecipes().stream()
                .map(h -> h.id().identifier()).toList()) {
            if (recipe.getNamespace().equals("christmas_hearthlight")
                    && !granted.contains("\"" + recipe + "\"")) {
                missing.add(recipe.getPath());
            }
        }
        helper.assertTrue(missing.isEmpty(),
                "recipes no advancement unlocks: " + missing);
        helper.succeed();
    }

    /** Sending a letter again must keep earlier recipients as readers. */
    public static void resentLetterKeepsEarlierReaders(GameTestHelper helper) {
        MinecraftServer server = helper.getLevel().getServer();
        LetterStore letters = LetterStore.get(server);
        UUID author = UUID.randomUUID();
        UUID first = UUID.randomUUID();
        UUID second = UUID.randomUUID();
        UUID stranger = UUID.randomUUID();

        UUID id = letters.create(author, "Author", "Merry Christmas!", false, null, 0L);
        letters.addRecipient(id, first);
        letters.addRecipient(id, second);
        // Adding the same recipient again must not create a second entry.
        letters.addRecipient(id, first); // a resend, not a third recipient

        LetterRecord letter = letters.get(id).orElseThrow();
        helper.assertTrue(letter.canRead(author) && letter.canRead(first) && letter.canRead(second),
                "a reader lost access");
        helper.assertFalse(letter.canRead(stranger), "a stranger can read the letter");
        helper.assertTrue(letter.recipients().size() == 2, "duplicate recipient stored");

        // And it all survives a save/load.
        LetterRecord loaded = LetterRecord.fromTag(letter.toTag());
        helper.assertTrue(loaded != null && loaded.recipients().equals(letter.recipients()),
                "recipients lost on save");

        // An older save with a single "Recipient" entry must still load.
        CompoundTag oldSave = letter.toTag();
        // A single "Recipient" entry replaces the list, so only the first reader survives the
        // load.
        oldSave.remove("Recipients");
        oldSave.store("Recipient", UUIDUtil.CODEC, first);
        LetterRecord old = LetterRecord.fromTag(oldSave);
        helper.assertTrue(old != null && old.canRead(first) && !old.canRead(second),
                "a 1.x/2.0 save with one recipient does not load");
        helper.succeed();
    }

    /** The recipient directory must not carry whether a player is online. */
    public static void recipientDirectoryHidesOnlineStatus(GameTestHelper helper) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        MailPackets.Directory sent = new MailPackets.Directory(List.of(
                new MailPackets.Recipient(UUID.randomUUID(), "Alex"),
                new MailPackets.Recipient(UUID.randomUUID(), "Steve")));

        MailPackets.Directory.encode(sent, buffer);
        // The exact size of these two recipients, with no online flag on the wire.
        int expected = 44;
        helper.assertTrue(buffer.readableBytes() == expected,
                "directory packet carries extra data: " + buffer.readableBytes() + " bytes");

        // The size check above only reads readableBytes, so the buffer is still unread and decode
        // sees the whole packet.
        MailPackets.Directory back = MailPackets.Directory.decode(buffer);
        helper.assertTrue(back.players().equals(sent.players()), "directory round trip failed");
        helper.succeed();
    }

    /** The Yeti must wind up before it hits, and then it must land a hit. */
    public static void yetiWindsUpAndHits(GameTestHelper helper) {
        helper.getLevel().getServer().setDifficulty(Difficulty.NORMAL, true);

        YetiEntity yeti = helper.spawn(ModEntities.YETI.get(), new BlockPos(2, 2, 4));
        Husk dummy = helper.spawn(EntityTypes.HUSK, new BlockPos(5, 2, 4));
        dummy.setNoAi(true);
        // Plenty of health so the dummy survives the hits.
        dummy.getAttribute(Attributes.MAX_HEALTH).setBaseValue(400.0);
        dummy.setHealth(400.0F);
        yeti.setTarget(dummy);

        float before = dummy.getHealth();
        // One tick after the target is set, the health must still be 400. A Yeti that strikes
        // without a wind-up fails here, before succeedWhen can pass.
        helper.runAfterDelay(1, () -> helper.assertTrue(
                dummy.getHealth() == before, "the Yeti hit before winding up"));

        helper.succeedWhen(() -> {
            helper.assertTrue(dummy.getHealth() < before, "the Yeti never landed a hit");
            // Clean up once the hit has landed.
            yeti.discard();
            dummy.discard();
        });
    }

    /** Taming, saddling, riding, the Sleigh Bell and breeding, in one chain. */
    public static void reindeerCanBeTamedSaddledRiddenAndBred(GameTestHelper helper) {
        ReindeerEntity deer = helper.spawn(ModEntities.REINDEER.get(), new BlockPos(4, 2, 4));
        deer.setNoAi(true); // keep it still

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        player.snapTo(helper.absoluteVec(new Vec3(3.5, 2.0, 4.5)));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.CARROT));

        int before = deer.getTemper();
        // A wild reindeer must take the carrot as food, raising its temper, without seating the
        // player.
        deer.mobInteract(player, InteractionHand.MAIN_HAND);
        helper.assertTrue(deer.getTemper() > before, "a wild reindeer did not eat the carrot");
        helper.assertTrue(player.getVehicle() == null, "feeding mounted the player instead");

        // Tame it directly.
        deer.tameWithName(player);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SADDLE));
        deer.mobInteract(player, InteractionHand.MAIN_HAND);
        helper.assertTrue(deer.isSaddled(), "the saddle did not go on");

        // An empty hand is what mounts a saddled, tamed reindeer.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        deer.mobInteract(player, InteractionHand.MAIN_HAND);
        // Seat checks rather than movement checks.
        helper.assertTrue(player.getVehicle() == deer, "the player could not mount the reindeer");
        helper.assertTrue(deer.getControllingPassenger() == player, "the rider does not control the reindeer");
        helper.assertTrue(deer.canJump(), "without a Sleigh Bell the reindeer should jump like a horse");

        // With a Sleigh Bell the jump key flies instead of charging a jump.
        player.getInventory().add(new ItemStack(ModItems.SLEIGH_BELL.get()));
        helper.assertFalse(deer.canJump(), "with a Sleigh Bell the jump key should fly, not charge a jump");

        player.stopRiding();

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_CARROT));
        // Age 0 makes the reindeer an adult with no breeding cooldown, so the golden carrot can
        // take effect.
        deer.setAge(0);
        deer.mobInteract(player, InteractionHand.MAIN_HAND);
        helper.assertTrue(deer.isInLove(), "a golden carrot did not put the tamed reindeer in love");
        helper.succeed();
    }

    /** Snowball wars are opt-in: players join and leave themselves, the hint about
     *  joining comes once, and a war needs signed-up players. */
    public static void snowballWarIsOptIn(GameTestHelper helper) {
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        SnowballSignups signups = SnowballSignups.get(server);
        // Signups persist on the shared server, so this player starts out of the war.
        signups.set(player.getUUID(), false); // a clean slate whatever ran before us
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        CommandSourceStack who = player.createCommandSourceStack().withSuppressedOutput();

        // Every player may join, so the command must run for a non-operator.
        helper.assertTrue(runs(dispatcher, who, "xmas snowballwar join"), "/xmas snowballwar join failed for a normal player");
        helper.assertTrue(signups.joined(player.getUUID()), "join did not sign the player up");

        helper.assertTrue(runs(dispatcher, who, "xmas snowballwar leave"), "/xmas snowballwar leave failed");
        helper.assertFalse(signups.joined(player.getUUID()), "leave did not take the player out");

        // Starting a war is not for normal players.
        helper.assertFalse(runs(dispatcher, who, "xmas snowballwar start"), "a normal player must not start a war");

        // The hint about joining comes exactly once.
        helper.assertTrue(signups.firstTime(UUID.randomUUID()), "a new player should get the how-to-join hint");
        UUID veteran = UUID.randomUUID();
        // This first call uses up the hint, so the call below must return false.
        signups.firstTime(veteran);
        helper.assertFalse(signups.firstTime(veteran), "the how-to-join hint must only come once");

        // Without signed-up players a war must not start.
        helper.assertFalse(SnowballWar.start(server, 1), "a war must not start without signed-up players");

        helper.succeed();
    }

    /** The elf hint shows only once per player. */
    public static void elfHintComesOnce(GameTestHelper helper) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        // The second call for the same player must return false.
        helper.assertTrue(ElfQuests.hint(player), "the first elf visit gave no hint");
        helper.assertFalse(ElfQuests.hint(player), "the elf hint came twice");
        helper.succeed();
    }

    /** Run a string command, swallowing the exception a refusal throws — a
     *  command that refuses a player cannot be asserted any other way. */
    private static boolean runs(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source, String command) {
        try {
            // A command counts as run only when it reports a result above zero. Any exception,
            // whether a permission refusal or a syntax error, reads as false.
            return dispatcher.execute(command, source) > 0;
        } catch (Exception refused) {
            return false;
        }
    }

    private static void useBlock(BlockState state, Level level, Player player, BlockHitResult hit) {
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        InteractionResult result = state.useItemOn(held, level, player, InteractionHand.MAIN_HAND, hit);
        // This mirrors a real click: the held item is tried first, and the block's own empty-hand
        // use runs only when the item passes on. With an empty hand the feast is served through
        // useWithoutItem.
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND) {
            state.useWithoutItem(level, player, hit);
        }
    }

    /**
     * Place the Santa's Workshop template, wait for it to settle, then assert that
     * no loose items lie anywhere near it.
     */
    public static void workshopPlacesCleanly(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();

        StructureTemplate workshop = level.getStructureTemplateManager()
                .getOrCreate(Identifier.fromNamespaceAndPath("christmas_hearthlight", "santa_workshop"));

        // Away from the test's own area.
        BlockPos site = helper.absolutePos(new BlockPos(0, 1, 0)).offset(40, 0, 40);
        // Flag 2 sends the changes to clients without neighbour updates.
        workshop.placeInWorld(level, site, site, new StructurePlaceSettings(), level.getRandom(), 2);

        // Let block updates settle before looking for stragglers.
        helper.runAfterDelay(60, () -> {
            // The box reaches 40 blocks out from the site corner in every direction, which covers
            // the 29×22×22 template.
            AABB area = new AABB(site).inflate(40);

            List<ItemEntity> spilled = level.getEntitiesOfClass(ItemEntity.class, area);
            // A TreeMap sorts the item names, so the failure message lists drops in a stable order
            // with summed counts.
            Map<String, Integer> dropped = new TreeMap<>();
            for (ItemEntity item : spilled) {
                dropped.merge(item.getItem().getItem().toString(), item.getItem().getCount(), Integer::sum);
            }

            // The elf count only feeds the failure message.
            List<ElfEntity> elves = level.getEntitiesOfClass(ElfEntity.class, area);
            helper.assertTrue(spilled.isEmpty(),
                    "workshop spilled " + spilled.size() + " items: " + dropped
                            + " (elves alive: " + elves.size() + ")");
            helper.succeed();
        });
    }
}
