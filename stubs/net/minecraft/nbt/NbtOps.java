// Stand-in for the game's NBT DynamicOps (the game is not served here): builds and reads tags for codecs.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    /**
     * The game's NbtOps turns every number into a double tag here; this stub keeps the boxed type,
     * so a Byte gives a byte tag. Other Number types are parsed from their text as int, then long,
     * and fall back to double, so a BigInteger of 5 gives an int tag.
     */
    @Override
    public Tag createNumeric(Number value) {
        if (value instanceof Byte b) return ByteTag.valueOf(b);
        if (value instanceof Short s) return ShortTag.valueOf(s);
        if (value instanceof Integer i) return IntTag.valueOf(i);
        if (value instanceof Long l) return LongTag.valueOf(l);
        if (value instanceof Float f) return FloatTag.valueOf(f);
        if (value instanceof Double d) return DoubleTag.valueOf(d);
        String text = value.toString();
        try {
            return IntTag.valueOf(Integer.parseInt(text));
        } catch (NumberFormatException notInt) {
            try {
                return LongTag.valueOf(Long.parseLong(text));
            } catch (NumberFormatException notLong) {
                return DoubleTag.valueOf(value.doubleValue());
            }
        }
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.box())
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.byteValue() != 0)
                : DataResult.error(() -> "Not a boolean: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value())
                : DataResult.error(() -> "Not a string: " + input);
    }

    /** Like the game, a non-empty list of only bytes, ints or longs becomes the matching array tag. */
    @Override
    public Tag createList(Stream<Tag> values) {
        List<Tag> list = new ArrayList<>(values.filter(t -> t.getId() != Tag.TAG_END).toList());
        byte type = list.isEmpty() ? Tag.TAG_END : list.get(0).getId();
        if (list.stream().anyMatch(t -> t.getId() != type)) {
            return new ListTag(list);
        }
        return switch (type) {
            case Tag.TAG_BYTE -> {
                byte[] out = new byte[list.size()];
                for (int i = 0; i < out.length; i++) out[i] = ((ByteTag) list.get(i)).value();
                yield new ByteArrayTag(out);
            }
            case Tag.TAG_INT -> new IntArrayTag(list.stream().mapToInt(t -> ((IntTag) t).value()).toArray());
            case Tag.TAG_LONG -> new LongArrayTag(list.stream().mapToLong(t -> ((LongTag) t).value()).toArray());
            default -> new ListTag(list);
        };
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag l) {
            return DataResult.success(l.stream());
        }
        if (input instanceof ByteArrayTag b) {
            byte[] data = b.getAsByteArray();
            return DataResult.success(IntStream.range(0, data.length).mapToObj(i -> ByteTag.valueOf(data[i])));
        }
        if (input instanceof IntArrayTag a) {
            return DataResult.success(IntStream.of(a.getAsIntArray()).mapToObj(IntTag::valueOf));
        }
        if (input instanceof LongArrayTag a) {
            return DataResult.success(LongStream.of(a.getAsLongArray()).mapToObj(LongTag::valueOf));
        }
        return DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public Tag createMap(Map<Tag, Tag> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach((k, v) -> {
            if (!(k instanceof StringTag key)) {
                throw new IllegalArgumentException("Map keys must be strings in NBT, got " + k);
            }
            if (v.getId() != Tag.TAG_END) {
                tag.put(key.value(), v);
            }
        });
        return tag;
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        return input instanceof CompoundTag c
                ? DataResult.success(c.entrySet().stream().map(e -> Pair.of((Tag) StringTag.valueOf(e.getKey()), e.getValue())))
                : DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public Tag createByteList(ByteBuffer bytes) {
        ByteBuffer b = bytes.duplicate();
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return new ByteArrayTag(out);
    }

    @Override
    public Tag createIntList(IntStream values) {
        return new IntArrayTag(values.toArray());
    }

    @Override
    public Tag createLongList(LongStream values) {
        return new LongArrayTag(values.toArray());
    }

    /** The same value in another format. */
    public <U> U convertTo(DynamicOps<U> out, Tag input) {
        if (input instanceof EndTag) return out.empty();
        if (input instanceof ByteTag t) return out.createByte(t.value());
        if (input instanceof ShortTag t) return out.createShort(t.value());
        if (input instanceof IntTag t) return out.createInt(t.value());
        if (input instanceof LongTag t) return out.createLong(t.value());
        if (input instanceof FloatTag t) return out.createFloat(t.value());
        if (input instanceof DoubleTag t) return out.createDouble(t.value());
        if (input instanceof StringTag t) return out.createString(t.value());
        if (input instanceof ByteArrayTag t) return out.createByteList(ByteBuffer.wrap(t.getAsByteArray()));
        if (input instanceof IntArrayTag t) return out.createIntList(IntStream.of(t.getAsIntArray()));
        if (input instanceof LongArrayTag t) return out.createLongList(LongStream.of(t.getAsLongArray()));
        if (input instanceof ListTag t) return out.createList(t.stream().map(e -> convertTo(out, e)));
        CompoundTag c = (CompoundTag) input;
        Map<U, U> map = new LinkedHashMap<>();
        c.entrySet().forEach(e -> map.put(out.createString(e.getKey()), convertTo(out, e.getValue())));
        return out.createMap(map);
    }

    /** A value of another format as a tag: maps, lists, strings and numbers, else the empty tag. */
    public <U> Tag convertFrom(DynamicOps<U> in, U input) {
        if (input instanceof Tag t) return t;
        DataResult<Stream<Pair<U, U>>> entries = in.getMapValues(input);
        if (entries.isSuccess()) {
            CompoundTag tag = new CompoundTag();
            entries.getOrThrow().forEach(p -> {
                Tag value = convertFrom(in, p.getSecond());
                if (value.getId() != Tag.TAG_END) {
                    tag.put(in.getStringValue(p.getFirst()).result().orElseGet(() -> String.valueOf(p.getFirst())), value);
                }
            });
            return tag;
        }
        DataResult<Stream<U>> list = in.getStream(input);
        if (list.isSuccess()) {
            return createList(list.getOrThrow().map(e -> convertFrom(in, e)));
        }
        DataResult<String> string = in.getStringValue(input);
        if (string.isSuccess()) {
            return StringTag.valueOf(string.getOrThrow());
        }
        return in.getNumberValue(input).map(this::createNumeric).result().orElse(EndTag.INSTANCE);
    }
}
