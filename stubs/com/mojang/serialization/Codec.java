// Stand-in for DataFixerUpper's Codec (DFU is not served here): a two-way translation to any DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> extends Encoder<A>, Decoder<A> {

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** A codec for one plain value: {@code write} builds it, {@code read} takes it apart. */
    private static <A> Codec<A> primitive(Function2<A> write, Function3<A> read) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                // The prefix is ignored here; DFU's primitive codecs merge the value into the
                // prefix with mergeToPrimitive, which fails unless the prefix is empty.
                return DataResult.success(write.apply(ops, input));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return read.apply(ops, input).map(a -> Pair.of(a, ops.empty()));
            }
        };
    }

    interface Function2<A> {
        <T> T apply(DynamicOps<T> ops, A value);
    }

    interface Function3<A> {
        <T> DataResult<A> apply(DynamicOps<T> ops, T input);
    }

    Codec<Boolean> BOOL = primitive(new Function2<>() {
        public <T> T apply(DynamicOps<T> ops, Boolean v) { return ops.createBoolean(v); }
    }, new Function3<>() {
        public <T> DataResult<Boolean> apply(DynamicOps<T> ops, T in) { return ops.getBooleanValue(in); }
    });
    Codec<Integer> INT = primitive(new Function2<>() {
        public <T> T apply(DynamicOps<T> ops, Integer v) { return ops.createInt(v); }
    }, new Function3<>() {
        public <T> DataResult<Integer> apply(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::intValue); }
    });
    Codec<String> STRING = primitive(new Function2<>() {
        public <T> T apply(DynamicOps<T> ops, String v) { return ops.createString(v); }
    }, new Function3<>() {
        public <T> DataResult<String> apply(DynamicOps<T> ops, T in) { return ops.getStringValue(in); }
    });
    Codec<ByteBuffer> BYTE_BUFFER = primitive(new Function2<>() {
        public <T> T apply(DynamicOps<T> ops, ByteBuffer v) { return ops.createByteList(v); }
    }, new Function3<>() {
        public <T> DataResult<ByteBuffer> apply(DynamicOps<T> ops, T in) { return ops.getByteBuffer(in); }
    });

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
                                      Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode((A) a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> to.apply(p.getFirst())
                        .map(s -> Pair.of((S) s, p.getSecond())));
            }
        };
    }

    /**
     * Unlike DFU's list codec, this one ignores the prefix when encoding and stops at the first
     * bad element, giving a plain error with no partial list.
     */
    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.isError()) {
                        return DataResult.error(() -> r.errorMessage().orElse(""));
                    }
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T t : stream.toList()) {
                        DataResult<A> r = self.parse(ops, t);
                        if (r.isError()) {
                            return DataResult.error(() -> r.errorMessage().orElse(""));
                        }
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(Pair.of(List.copyOf(out), ops.empty()));
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name);
                }
                return self.parse(ops, value).mapError(e -> name + ": " + e);
            }
        };
    }

    /**
     * DFU's unbounded map codec merges into the prefix when encoding and keeps the good entries as
     * a partial result on decode; this one ignores the prefix and fails outright on the first bad
     * entry.
     */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                Map<T, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<T> k = keys.encodeStart(ops, e.getKey());
                    DataResult<T> v = values.encodeStart(ops, e.getValue());
                    if (k.isError() || v.isError()) {
                        return DataResult.error(() -> "Cannot encode map entry " + e);
                    }
                    out.put(k.getOrThrow(), v.getOrThrow());
                }
                return DataResult.success(ops.createMap(out));
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Pair<T, T> p : entries.toList()) {
                        DataResult<K> k = keys.parse(ops, p.getFirst());
                        DataResult<V> v = values.parse(ops, p.getSecond());
                        if (k.isError() || v.isError()) {
                            return DataResult.error(() -> "Cannot decode map entry " + p.getFirst() + ": "
                                    + k.errorMessage().orElse(v.errorMessage().orElse("")));
                        }
                        out.put(k.getOrThrow(), v.getOrThrow());
                    }
                    return DataResult.success(Pair.of(out, ops.empty()));
                });
            }
        };
    }

    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(f -> first.encode(f, ops, prefix), s -> second.encode(s, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<Either<F, S>, T>> left = first.decode(ops, input)
                        .map(p -> Pair.of(Either.left(p.getFirst()), p.getSecond()));
                // When both codecs fail, this returns only the second one's error, whereas DFU's
                // either codec reports both messages.
                return left.isSuccess() ? left : second.decode(ops, input)
                        .map(p -> Pair.of(Either.right(p.getFirst()), p.getSecond()));
            }
        };
    }

    static Codec<Integer> intRange(int min, int max) {
        Function<Integer, DataResult<Integer>> check = i -> i >= min && i <= max ? DataResult.success(i)
                : DataResult.error(() -> "Value " + i + " outside of range [" + min + ":" + max + "]");
        return INT.flatXmap(check, check);
    }
}
