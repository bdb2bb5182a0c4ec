// Stand-in for the game's list tag (the game is not served here): an ordered list of tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;

    public ListTag() {
        this(new ArrayList<>());
    }

    ListTag(List<Tag> list) {
        this.list = list;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        List<Tag> out = new ArrayList<>(list.size());
        list.forEach(t -> out.add(t.copy()));
        return new ListTag(out);
    }

    /**
     * Binary lists hold one element type; a mixed list (or one holding compounds shaped like the
     * wrapper) is written as compounds, each non-compound element wrapped under the empty key.
     */
    @Override
    public void write(DataOutput output) throws IOException {
        byte type = list.isEmpty() ? TAG_END : list.get(0).getId();
        boolean wrap = false;
        for (Tag t : list) {
            wrap |= t.getId() != type || isWrapper(t);
        }
        output.writeByte(wrap ? TAG_COMPOUND : type);
        output.writeInt(list.size());
        for (Tag t : list) {
            if (wrap && (!(t instanceof CompoundTag) || isWrapper(t))) {
                CompoundTag box = new CompoundTag();
                box.put("", t);
                box.write(output);
            } else {
                t.write(output);
            }
        }
    }

    static boolean isWrapper(Tag tag) {
        return tag instanceof CompoundTag c && c.size() == 1 && c.contains("");
    }

    static Tag unwrap(Tag tag) {
        return isWrapper(tag) ? ((CompoundTag) tag).get("") : tag;
    }

    private static Tag check(Tag tag) {
        if (Objects.requireNonNull(tag, "tag").getId() == TAG_END) {
            throw new IllegalArgumentException("An end tag cannot be a list element");
        }
        return tag;
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        return list.set(index, check(tag));
    }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, check(tag));
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    private <V> Optional<V> find(int index, Function<Tag, Optional<V>> as) {
        return index >= 0 && index < list.size() ? as.apply(list.get(index)) : Optional.empty();
    }

    /**
     * Compounds are the only typed element getter in this stub; the game's list also reads
     * elements such as strings, ints and nested lists by index.
     */
    public Optional<CompoundTag> getCompound(int index) {
        return find(index, Tag::asCompound);
    }

    public CompoundTag getCompoundOrEmpty(int index) {
        return getCompound(index).orElseGet(CompoundTag::new);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            sb.append(i > 0 ? "," : "").append(list.get(i));
        }
        return sb.append(']').toString();
    }
}
