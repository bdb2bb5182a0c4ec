// Stand-in for DataFixerUpper's Encoder (DFU is not served here).
package com.mojang.serialization;

public interface Encoder<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
}
