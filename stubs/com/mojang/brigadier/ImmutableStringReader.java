// Stand-in for Brigadier's ImmutableStringReader (Brigadier is not served here): a read-only view of a cursor over a string.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();

    boolean canRead();
}
