/*
 * Loads Santa reward bundles from santa_rewards datapack JSON and answers weighted draws from
 * them. On a reload, prepareSharedState takes the registry lookup that parse needs to resolve
 * enchantment ids, and apply then parses each file. Each valid bundle goes into one of three
 * pools: nice by activity, naughty by activity, or the naughty wildcard list. All three are
 * published as static fields at the end. pick reads those fields, chooses a pool from the player's
 * naughty flag, and leaves the draw itself to weighted.
 */
package com.solvozo.christmashearthlight.santa;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvozo.christmashearthlight.letter.SantaActivity;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;

import org.slf4j.Logger;

/**
 * The loaded reward pools, one per activity, read from {@code santa_rewards} datapack JSON.
 * Invalid files are skipped with a logged error.
 */
public final class SantaRewards extends SimpleJsonResourceReloadListener<JsonElement> {
	private static final Logger LOGGER = LogUtils.getLogger();
	private static final Gson GSON = new GsonBuilder().create();

	/** Enforced bundle size, one shulker box's worth. */
	public static final int MAX_ITEMS = 27;

	/**
	 * The three pool fields are replaced whole by apply and never changed in place, so pick sees
	 * either the old pools or the new ones.
	 */
	private static volatile Map<SantaActivity, List<RewardBundle>> bundles = new EnumMap<>(SantaActivity.class);
	/** Naughty bundles that apply to every activity. */
	private static volatile List<RewardBundle> naughtyAny = List.of();
	/** Naughty bundles for a specific activity. */
	private static volatile Map<SantaActivity, List<RewardBundle>> naughty = new EnumMap<>(SantaActivity.class);

	/** Lifted from shared reload state so enchantment ids resolve at parse time. */
	private HolderLookup.Provider registries = RegistryAccess.EMPTY;

	@Override
	public void prepareSharedState(PreparableReloadListener.SharedState state) {
		super.prepareSharedState(state);
		// When the shared state has no lookup, the field keeps its previous provider, which on a
		// first load is RegistryAccess.EMPTY.
		HolderLookup.Provider lookup = state.get(ResourceLoader.REGISTRY_LOOKUP_KEY);
		if (lookup != null) {
			this.registries = lookup;
		}
	}

	private HolderLookup.Provider getRegistryLookup() {
		return this.registries;
	}

	public SantaRewards() {
		// Each json file under santa_rewards reaches apply as a raw JsonElement, keyed by its id.
		super(ExtraCodecs.JSON, FileToIdConverter.json("santa_rewards"));
	}

	@Override
	protected void apply(Map<Identifier, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
		// The pools are filled into fresh local collections and assigned only after the loop, so
		// pick never sees partly built pools.
		Map<SantaActivity, List<RewardBundle>> loaded = new EnumMap<>(SantaActivity.class);
		Map<SantaActivity, List<RewardBundle>> loadedNaughty = new EnumMap<>(SantaActivity.class);
		List<RewardBundle> loadedNaughtyAny = new ArrayList<>();
		int ok = 0;
		for (Map.Entry<Identifier, JsonElement> file : files.entrySet()) {
			try {
				JsonObject json = GsonHelper.convertToJsonObject(file.getValue(), "bundle");
				// A missing list means nice.
				boolean isNaughty = "naughty".equals(GsonHelper.getAsString(json, "list", "nice"));
				RewardBundle bundle = parse(this.getRegistryLookup(), file.getKey(), json, isNaughty);
				// For a naughty file, a null activity means the wildcard any, either written out
				// or taken as the default, so the bundle joins the pool for every activity.
				if (!isNaughty) {
					loaded.computeIfAbsent(bundle.activity(), a -> new ArrayList<>()).add(bundle);
				} else if (bundle.activity() == null) {
					loadedNaughtyAny.add(bundle);
				} else {
					loadedNaughty.computeIfAbsent(bundle.activity(), a -> new ArrayList<>()).add(bundle);
				}
				ok++;
			} catch (Exception ex) {
				// Any exception skips only this file: a bad tag, an unknown id, or a non-numeric
				// level. Only the message is logged, and ok is not counted.
				LOGGER.error("Christmas Hearthlight: Santa reward {} is invalid and was skipped: {}",
						file.getKey(), ex.getMessage());
			}
		}
		// Only the nice pools are checked, because pick falls back to them and naughty bundles
		// alone do not fill that gap.
		for (SantaActivity activity : SantaActivity.values()) {
			if (!loaded.containsKey(activity)) {
				LOGGER.warn("Christmas Hearthlight: no Santa reward for activity '{}'. "
						+ "Letters with this activity stay pending until a valid reward exists.", activity.id());
			}
		}
		bundles = loaded;
		naughty = loadedNaughty;
		// The wildcard list is frozen with List.copyOf, while the two maps are published as they
		// are.
		naughtyAny = List.copyOf(loadedNaughtyAny);
		LOGGER.info("Christmas Hearthlight: loaded {} Santa reward bundle(s)", ok);
	}

	private static RewardBundle parse(
			HolderLookup.Provider registries,
			Identifier id, JsonObject json, boolean naughtyList) throws Exception {
		// A naughty file without activity defaults to any, and a nice one defaults to an empty id.
		String activityId = GsonHelper.getAsString(json, "activity", naughtyList ? "any" : "");
		// "any" is a naughty-list wildcard; a nice bundle must name a real activity.
		SantaActivity activity = SantaActivity.byId(activityId);
		// This fails unless byId found an activity, or the file is naughty and says exactly any.
		// So a nice file naming any is rejected, and a naughty one is kept with a null activity.
		if (activity == null && (!naughtyList || !"any".equals(activityId))) {
			throw new IllegalArgumentException("unknown activity");
		}
		int weight = GsonHelper.getAsInt(json, "weight", 1);
		if (weight <= 0) {
			throw new IllegalArgumentException("weight must be positive");
		}
		JsonArray array = GsonHelper.getAsJsonArray(json, "items");
		// A bundle must hold 1 to 27 stacks, which is exactly what the red shulker box in
		// SantaGifts can carry.
		if (array.isEmpty() || array.size() > MAX_ITEMS) {
			throw new IllegalArgumentException("items must hold 1 to " + MAX_ITEMS + " entries");
		}
		List<RewardBundle.RewardItem> items = new ArrayList<>();
		for (JsonElement element : array) {
			JsonObject o = GsonHelper.convertToJsonObject(element, "item");
			Identifier itemId = Identifier.parse(GsonHelper.getAsString(o, "item"));
			if (!BuiltInRegistries.ITEM.containsKey(itemId)) {
				throw new IllegalArgumentException("unknown item " + itemId);
			}
			Item item = BuiltInRegistries.ITEM.getValue(itemId);
			// Each entry holds 1 to 99.
			int count = GsonHelper.getAsInt(o, "count", 1);
			// The count may go past the item's own stack limit. For example, count 64 on an item
			// whose limit is 16 is clamped to 16 in RewardItem.build.
			if (count < 1 || count > 99) {
				throw new IllegalArgumentException("count " + count + " is not valid for " + itemId);
			}
			// The LinkedHashMap keeps the JSON order, so build applies the enchantments in the
			// order the file lists them.
			Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>();
			if (o.has("enchantments")) {
				for (Map.Entry<String, JsonElement> e : GsonHelper.getAsJsonObject(o, "enchantments").entrySet()) {
					Identifier enchId = Identifier.parse(e.getKey());
					Holder<Enchantment> ench = registries.lookupOrThrow(Registries.ENCHANTMENT)
							.get(ResourceKey.create(Registries.ENCHANTMENT, enchId))
							.orElseThrow(() -> new IllegalArgumentException("unknown enchantment " + enchId));
					int level = e.getValue().getAsInt();
					if (level < 1 || level > 255) {
						throw new IllegalArgumentException("enchantment level must be 1-255");
					}
					enchantments.put(ench, level);
				}
			}
			// A malformed or trailing tag string throws here, and the whole file is skipped.
			CompoundTag nbt = o.has("nbt")
					? TagParser.parseCompoundFully(GsonHelper.getAsString(o, "nbt"))
					: null;
			items.add(new RewardBundle.RewardItem(
					item, count,
					o.has("name") ? GsonHelper.getAsString(o, "name") : null,
					o.has("lore") ? GsonHelper.getAsString(o, "lore") : null,
					enchantments, nbt));
		}
		return new RewardBundle(id, activity, weight, items);
	}

	/**
	 * A weighted pick for {@code activity}, or {@code null} when nothing is loaded. A naughty
	 * player draws from the naughty pool for the activity when one exists, else from the
	 * activity-less {@code any} pool; no naughty bundle at all means the nice pool answers.
	 */
	@Nullable
	public static RewardBundle pick(SantaActivity activity, RandomSource random, boolean naughtyPlayer) {
		// A naughty player uses the activity's own naughty pool when it holds anything, and
		// otherwise the any list.
		if (naughtyPlayer) {
			List<RewardBundle> forActivity = naughty.get(activity);
			RewardBundle bundle = weighted(
					forActivity != null && !forActivity.isEmpty() ? forActivity : naughtyAny, random);
			if (bundle != null) {
				return bundle;
			}
		}
		// This is reached by nice players, and by naughty ones when both naughty pools were empty.
		// It returns null when the activity has no nice bundle, which leaves the letter pending.
		return weighted(bundles.get(activity), random);
	}

	/** A nice pick, equal to {@code pick(activity, random, false)}. */
	@Nullable
	public static RewardBundle pick(SantaActivity activity, RandomSource random) {
		return pick(activity, random, false);
	}

	@Nullable
	private static RewardBundle weighted(@Nullable List<RewardBundle> list, RandomSource random) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		// Weights are at least 1, so the total is positive and nextInt gets a valid bound.
		int total = 0;
		for (RewardBundle b : list) {
			total += b.weight();
		}
		// For example, with weights 3 and 1 the total is 4. Rolls 0 to 2 fall below zero on the
		// first bundle. A roll of 3 reaches 0 there and goes to -1 on the second, so the odds are
		// 3 to 1.
		int roll = random.nextInt(total);
		for (RewardBundle b : list) {
			roll -= b.weight();
			if (roll < 0) {
				return b;
			}
		}
		return list.get(list.size() - 1);
	}
}
