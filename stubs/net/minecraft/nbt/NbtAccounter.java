// Stand-in for the game's NBT read budget (the game is not served here): caps the bytes and nesting a read may take.
package net.minecraft.nbt;

public final class NbtAccounter {
    public static final int DEFAULT_MAX_DEPTH = 512;

    private final long quota;
    private final int maxDepth;
    private long usage;
    private int depth;

    public NbtAccounter(long quota, int maxDepth) {
        this.quota = quota;
        this.maxDepth = maxDepth;
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter(Long.MAX_VALUE, DEFAULT_MAX_DEPTH);
    }

    public void accountBytes(long bytes) {
        if (bytes < 0) {
            throw new IllegalArgumentException("Negative byte count " + bytes);
        }
        usage = Math.min(Long.MAX_VALUE - bytes, usage) + bytes;
        if (usage > quota) {
            throw new IllegalStateException("NBT tag too big: " + usage + " bytes where at most " + quota + " are allowed");
        }
    }

    public void pushDepth() {
        if (++depth > maxDepth) {
            throw new IllegalStateException("NBT tag nested deeper than " + maxDepth);
        }
    }

    public void popDepth() {
        depth--;
    }
}
