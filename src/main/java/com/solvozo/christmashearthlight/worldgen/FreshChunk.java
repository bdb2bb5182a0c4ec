package com.solvozo.christmashearthlight.worldgen;

/**
 * Marks a chunk as freshly generated until the flag is taken.
 */
public interface FreshChunk {

    /**
     * Reads and clears the "freshly generated" flag; returns {@code true} only the first time it is
     * called on a fresh chunk.
     */
    boolean christmasHearthlight$takeFresh();
}
