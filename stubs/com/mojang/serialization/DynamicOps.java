// Stand-in for DataFixerUpper's DynamicOps (DFU is not served here): how one data format is built and read.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createByte(byte value) {
        return createNumeric(value);
    }

    default T createShort(short value) {
        return createNumeric(value);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    default T createDouble(double value) {
        return createNumeric(value);
    }

    T createBoolean(boolean value);

    T createString(String value);

    DataResult<Number> getNumberValue(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    DataResult<String> getStringValue(T input);

    T createList(Stream<T> values);

    DataResult<Stream<T>> getStream(T input);

    T createMap(Map<T, T> map);

    DataResult<Stream<Pair<T, T>>> getMapValues(T input);

    /** The map's entries keyed by their string keys, in order. */
    default DataResult<Map<String, T>> getMap(T input) {
        // DFU's getMap returns a MapLike over any key type; this stub gives a string-keyed map and
        // fails when any key is not a string.
        return getMapValues(input).flatMap(entries -> {
            Map<String, T> out = new LinkedHashMap<>();
            List<String> bad = new ArrayList<>();
            entries.forEach(p -> getStringValue(p.getFirst()).result()
                    .ifPresentOrElse(k -> out.put(k, p.getSecond()), () -> bad.add(String.valueOf(p.getFirst()))));
            return bad.isEmpty() ? DataResult.success(out) : DataResult.error(() -> "Non-string keys " + bad);
        });
    }

    default T createByteList(ByteBuffer bytes) {
        // DFU writes the bytes at indices 0 up to capacity regardless of position and limit; this
        // stub writes only those from position to limit and leaves the caller's buffer untouched.
        ByteBuffer b = bytes.duplicate();
        List<T> list = new ArrayList<>();
        while (b.hasRemaining()) {
            list.add(createByte(b.get()));
        }
        return createList(list.stream());
    }

    default DataResult<ByteBuffer> getByteBuffer(T input) {
        return getStream(input).flatMap(s -> {
            List<T> list = s.toList();
            ByteBuffer out = ByteBuffer.allocate(list.size());
            for (T t : list) {
                DataResult<Number> n = getNumberValue(t);
                if (n.isError()) {
                    return DataResult.error(() -> "Not a byte list: " + input);
                }
                out.put(n.getOrThrow().byteValue());
            }
            return DataResult.success(out.flip());
        });
    }

    default T createIntList(IntStream values) {
        return createList(values.mapToObj(this::createInt));
    }

    default DataResult<IntStream> getIntStream(T input) {
        return getStream(input).flatMap(s -> {
            List<T> list = s.toList();
            int[] out = new int[list.size()];
            for (int i = 0; i < out.length; i++) {
                DataResult<Number> n = getNumberValue(list.get(i));
                if (n.isError()) {
                    return DataResult.error(() -> "Not an int list: " + input);
                }
                out[i] = n.getOrThrow().intValue();
            }
            return DataResult.success(IntStream.of(out));
        });
    }

    default T createLongList(LongStream values) {
        return createList(values.mapToObj(this::createLong));
    }
}
