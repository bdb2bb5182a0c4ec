/*
 * Keeps each player's current elf request and delivery count in overworld saved data, along with
 * the set of players already sent the hint. talk gives a player a random request on first contact
 * and counts matching items in the inventory. If the player is short, it reports progress.
 * Otherwise it takes the items, picks a different next request, awards nice-list points and hands
 * out rewards. load and save convert the two collections to and from the Players and Hinted lists,
 * and every change calls setDirty so the storage writes it.
 */
package com.solvozo.christmashearthlight.quest;

import com.solvozo.christmashearthlight.TagSavedData;
import com.solvozo.christmashearthlight.config.ServerConfig;
import com.solvozo.christmashearthlight.item.GiftBoxItem;
import com.solvozo.christmashearthlight.item.ModItems;
import com.solvozo.christmashearthlight.nicelist.NiceList;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The elf's holiday requests. One active request per player; deliver to be thanked with a small prize. */
public final class ElfQuests extends TagSavedData {
    private static final String NAME = "christmas_hearthlight_elf_quests";
    /**
     * Prefix for the elf's message translation keys, for example P + "thanks".
     */
    private static final String P = "message.christmas_hearthlight.elf.";

    /** {@code id} keys the {@code quest.christmas_hearthlight.toy.*} and {@code quest.christmas_hearthlight.material.*} texts. */
    private record Request(String id, String what, Predicate<ItemStack> matcher, int count) {}

    /**
     * Stored per-player indices point into this list, so reordering entries changes which request
     * saved players hold. Each count is the number of matching items needed, for example 8 iron
     * ingots for toy_trains.
     */
    private static final List<Request> REQUESTS = List.of(
            new Request("rocking_horses", "ItemTags.PLANKS", stack -> stack.is(ItemTags.PLANKS), 32),
            new Request("teddy_bears", "ItemTags.WOOL", stack -> stack.is(ItemTags.WOOL), 16),
            new Request("toy_trains", "minecraft:iron_ingot", stack -> stack.is(Items.IRON_INGOT), 8),
            new Request("music_boxes", "minecraft:redstone", stack -> stack.is(Items.REDSTONE), 16),
            new Request("kites", "minecraft:string", stack -> stack.is(Items.STRING), 12),
            new Request("snow_globes", "minecraft:glass", stack -> stack.is(Items.GLASS), 16),
            new Request("golden_bells", "minecraft:gold_ingot", stack -> stack.is(Items.GOLD_INGOT), 6),
            new Request("picture_books", "minecraft:paper", stack -> stack.is(Items.PAPER), 24),
            new Request("candy_canes", "minecraft:sugar", stack -> stack.is(Items.SUGAR), 24),
            new Request("toy_soldiers", "minecraft:red_dye", stack -> stack.is(Items.DYE.red()), 8),
            new Request("lanterns", "minecraft:torch", stack -> stack.is(Items.TORCH), 24),
            new Request("sweaters", "minecraft:white_wool", stack -> stack.is(Items.WOOL.white()), 12));

    /**
     * talk mutates these arrays in place, so the map value itself is the live progress.
     */
    private final Map<UUID, int[]> state = new HashMap<>(); // {currentRequest, delivered}
    /**
     * Nothing shown removes entries, so a player's UUID stays here once hinted.
     */
    private final Set<UUID> hinted = new HashSet<>();

    public static ElfQuests get(MinecraftServer server) {
        // The data always lives in the overworld's storage, so players in every dimension share
        // one instance.
        return server.overworld().getDataStorage().computeIfAbsent(TagSavedData.type(server.overworld(),
                NAME, ElfQuests::new, (tag, registries) -> load(tag)));
    }

    public static ElfQuests load(CompoundTag tag) {
        ElfQuests q = new ElfQuests();
        ListTag list = tag.getListOrEmpty("Players");
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompoundOrEmpty(i);
            // Entries without a readable Player UUID are skipped. A missing Active or Done value
            // falls back to 0.
            if (t.read("Player", UUIDUtil.CODEC).isPresent()) {
                q.state.put(t.read("Player", UUIDUtil.CODEC).orElse(null), new int[] {t.getIntOr("Active", 0), t.getIntOr("Done", 0)});
            }
        }
        for (Tag t : tag.getListOrEmpty("Hinted")) {
            // Only four-int arrays are accepted, which is the UUID int-array form that save
            // writes.
            if (t instanceof IntArrayTag ints && ints.getAsIntArray().length == 4) {
                q.hinted.add(UUIDUtil.uuidFromIntArray(ints.getAsIntArray()));
            }
        }
        return q;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (Map.Entry<UUID, int[]> e : state.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.store("Player", UUIDUtil.CODEC, e.getKey());
            t.putInt("Active", e.getValue()[0]);
            t.putInt("Done", e.getValue()[1]);
            list.add(t);
        }
        tag.put("Players", list);
        ListTag hinted = new ListTag();
        for (UUID id : this.hinted) {
            hinted.add(new IntArrayTag(UUIDUtil.uuidToIntArray(id)));
        }
        tag.put("Hinted", hinted);
        return tag;
    }

    /** Sends the elf hint once per player, only to players who have not talked to the elf yet. */
    public static boolean hint(ServerPlayer player) {
        ElfQuests quests = get(player.level().getServer());
        // A player who already has a request never gets the hint.
        if (!quests.state.containsKey(player.getUUID()) && quests.hinted.add(player.getUUID())) {
            // setDirty runs only when the set actually gained the player.
            quests.setDirty();
            player.sendSystemMessage(Component.translatable(P + "hint").withStyle(ChatFormatting.GREEN));
            return true;
        }
        return false;
    }

    public static void talk(ServerPlayer player) {
        ElfQuests quests = get(player.level().getServer());
        // On first talk the player gets a random starting request and zero deliveries. That
        // possible new entry is why setDirty follows unconditionally.
        int[] progress = quests.state.computeIfAbsent(player.getUUID(),
                k -> new int[] {player.getRandom().nextInt(REQUESTS.size()), 0});
        quests.setDirty();
        // floorMod keeps a saved index inside the list. For example, a stored 13 with 12 requests
        // selects index 1.
        Request request = REQUESTS.get(Math.floorMod(progress[0], REQUESTS.size()));
        int have = count(player, request.matcher);

        Component toy = Component.translatable("quest.christmas_hearthlight.toy." + request.id);
        Component material = Component.translatable("quest.christmas_hearthlight.material." + request.id);
        // A short delivery takes nothing. The request goes to chat and the have/need count goes to
        // the action bar, for example 20 of 32 planks.
        if (have < request.count) {
            player.sendSystemMessage(Component.translatable(P + "request", toy, request.count, material)
                    .withStyle(ChatFormatting.GREEN));
            player.sendOverlayMessage(Component.translatable(P + "progress", have, request.count, material)
                    .withStyle(ChatFormatting.GRAY));
            return;
        }

        // count has just confirmed at least request.count matching items over the same stacks, so
        // take can remove the full amount.
        take(player, request.matcher, request.count);
        progress[1]++;
        int next;
        // Rerolls until the index differs from the request just finished. With a single request
        // the loop stops after one roll.
        do {
            next = player.getRandom().nextInt(REQUESTS.size());
        } while (REQUESTS.size() > 1 && next == progress[0]); // never the same request twice in a row
        progress[0] = next;
        quests.setDirty();

        player.sendSystemMessage(Component.translatable(P + "thanks", toy).withStyle(ChatFormatting.GOLD));
        player.level().playSound(null, player.blockPosition(), SoundEvents.PLAYER_LEVELUP,
                SoundSource.PLAYERS, 0.7F, 1.5F);
        NiceList.award(player, ServerConfig.POINTS_QUEST.get());

        // The first delivery gives a sleigh bell. Later deliveries give 4 to 10 emeralds (4 +
        // nextInt(7)) and a gift box holding six of one random frosted cookie. Every fifth
        // delivery (5, 10, 15) also adds a bell.
        if (progress[1] == 1) {
            give(player, new ItemStack(ModItems.SLEIGH_BELL.get()));
            player.sendSystemMessage(Component.translatable(P + "bell").withStyle(ChatFormatting.GOLD));
        } else {
            give(player, new ItemStack(Items.EMERALD, 4 + player.getRandom().nextInt(7)));

            ItemStack treat = new ItemStack(
                    ModItems.FROSTED_COOKIES.get(player.getRandom().nextInt(ModItems.FROSTED_COOKIES.size())).get(), 6);
            give(player, GiftBoxItem.withContents(new ItemStack(ModItems.CHRISTMAS_GIFT_BOX.get()), treat));
            if (progress[1] % 5 == 0) {
                give(player, new ItemStack(ModItems.SLEIGH_BELL.get()));
            }
        }
    }

    private static int count(Player player, Predicate<ItemStack> m) {
        int n = 0;
        // Sums the sizes of all matching stacks. For example, plank stacks of 20 and 15 give 35.
        for (ItemStack s : player.getInventory().getNonEquipmentItems()) {
            if (m.test(s)) {
                n += s.getCount();
            }
        }
        return n;
    }

    private static void take(Player player, Predicate<ItemStack> m, int amount) {
        for (ItemStack s : player.getInventory().getNonEquipmentItems()) {
            if (amount <= 0) {
                break;
            }
            if (m.test(s)) {
                // Shrinks matching stacks in slot order until the amount is used up. For example,
                // taking 32 from stacks of 20 and 15 empties the first and leaves 3 in the second.
                int t = Math.min(amount, s.getCount());
                s.shrink(t);
                amount -= t;
            }
        }
    }

    private static void give(Player player, ItemStack stack) {
        // When the inventory reports it could not take the stack, the stack is dropped in the
        // world instead of being lost.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false, Prediction.SERVER_ONLY);
        }
    }
}
