// Stand-in for the game's item stack (the game is not served here): an item, a count and its component changes.
package net.minecraft.world.item;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, DataComponentMap.EMPTY);

    /** {"id": "minecraft:apple", "count": 3, "components": {...}}; the empty stack does not encode. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
            if (stack.isEmpty()) {
                return DataResult.error(() -> "Empty stack");
            }
            Map<T, T> out = new LinkedHashMap<>();
            out.put(ops.createString("id"), ops.createString(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
            out.put(ops.createString("count"), ops.createInt(stack.getCount()));
            DataComponentPatch patch = stack.getComponentsPatch();
            if (!patch.isEmpty()) {
                DataResult<T> components = DataComponentPatch.CODEC.encodeStart(ops, patch);
                if (components.isError()) {
                    return DataResult.error(() -> components.errorMessage().orElse(""));
                }
                out.put(ops.createString("components"), components.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        @Override
        public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Optional<Identifier> id = Optional.ofNullable(map.get("id")).flatMap(t -> ops.getStringValue(t).result())
                        .map(Identifier::tryParse);
                if (id.isEmpty() || !BuiltInRegistries.ITEM.containsKey(id.get())) {
                    return DataResult.error(() -> "Unknown item " + map.get("id"));
                }
                // Any count is accepted here, unlike the game's codec, which rejects counts
                // outside 1 to 99.
                int count = Optional.ofNullable(map.get("count")).flatMap(t -> ops.getNumberValue(t).result())
                        .map(Number::intValue).orElse(1);
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(id.get()), count);
                if (map.containsKey("components")) {
                    DataResult<DataComponentPatch> patch = DataComponentPatch.CODEC.parse(ops, map.get("components"));
                    if (patch.isError()) {
                        return DataResult.error(() -> patch.errorMessage().orElse(""));
                    }
                    stack.applyComponents(patch.getOrThrow());
                }
                return DataResult.success(Pair.of(stack, ops.empty()));
            });
        }
    };

    private final Item item;
    private int count;
    private DataComponentMap components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item == null ? null : item.asItem(), count, item == null ? DataComponentMap.EMPTY : item.asItem().components());
    }

    private ItemStack(Item item, int count, DataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public void shrink(int n) {
        grow(-n);
    }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) {
            setCount(max);
        }
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack copyWithCount(int n) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) {
            copy.setCount(n);
        }
        return copy;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(getItem());
    }

    public <T> T get(DataComponentType<? extends T> type) {
        return components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        return components.getOrDefault(type, fallback);
    }

    public boolean has(DataComponentType<?> type) {
        return components.has(type);
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T old = components.get(type);
        components = DataComponentMap.builder().addAll(components).set(type, value).build();
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = components.get(type);
        @SuppressWarnings("unchecked")
        DataComponentType<Object> any = (DataComponentType<Object>) type;
        components = DataComponentMap.builder().addAll(components).set(any, null).build();
        return old;
    }

    public DataComponentPatch getComponentsPatch() {
        return isEmpty() ? DataComponentPatch.EMPTY : DataComponentPatch.between(item.components(), components);
    }

    @SuppressWarnings("unchecked")
    public void applyComponents(DataComponentPatch patch) {
        DataComponentMap.Builder builder = DataComponentMap.builder().addAll(components);
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : patch.entrySet()) {
            builder.set((DataComponentType<Object>) e.getKey(), e.getValue().orElse(null));
        }
        components = builder.build();
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        // Damage is not considered here; in the game a damaged stack of a damageable item is not
        // stackable.
        return getMaxStackSize() > 1;
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    /**
     * No clamping in this stub; the game keeps the damage between zero and the item's maximum
     * damage.
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, damage);
    }

    public Component getHoverName() {
        Component custom = get(DataComponents.CUSTOM_NAME);
        return custom != null ? custom : getItem().getName(this);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        set(DataComponents.ENCHANTMENTS, getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).with(enchantment, level));
    }

    public boolean isEnchanted() {
        return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();
    }

    public boolean hasFoil() {
        // The enchantment glint override component is ignored here; the game checks it before
        // asking the item.
        return getItem().isFoil(this);
    }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        // Adventure-mode block limits and the item-used statistic are skipped here, unlike the
        // game.
        return getItem().useOn(context);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        // The game's after-use step, which applies a use remainder and a cooldown, is skipped
        // here.
        return getItem().finishUsingItem(this, level, entity);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && (a.isEmpty() && b.isEmpty() || Objects.equals(a.components, b.components)
                || a.getComponentsPatch().equals(b.getComponentsPatch()));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
