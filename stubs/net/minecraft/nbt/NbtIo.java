// Stand-in for the game's NBT file reader and writer (the game is not served here): gzip'd big-endian binary NBT.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return readCompressed(in, accounter);
        }
    }

    public static CompoundTag readCompressed(InputStream stream, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(stream)))) {
            return read(in, accounter);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (OutputStream out = Files.newOutputStream(file)) {
            writeCompressed(tag, out);
        }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream stream) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(stream)))) {
            write(tag, out);
        }
    }

    public static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
        byte id = in.readByte();
        if (id != Tag.TAG_COMPOUND) {
            throw new IOException("Root tag must be a named compound tag, found tag id " + id);
        }
        in.readUTF();
        return (CompoundTag) readPayload(in, id, accounter);
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    private static int length(DataInput in, NbtAccounter accounter, int elementSize) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            throw new IOException("Negative length " + n);
        }
        // A read over budget here gets an IllegalStateException from the stub accounter, where the
        // game's accounter throws its own NbtAccounterException.
        accounter.accountBytes(24 + (long) n * elementSize);
        return n;
    }

    static Tag readPayload(DataInput in, byte id, NbtAccounter accounter) throws IOException {
        switch (id) {
            case Tag.TAG_END:
                return EndTag.INSTANCE;
            case Tag.TAG_BYTE:
                accounter.accountBytes(9);
                return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT:
                accounter.accountBytes(10);
                return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT:
                accounter.accountBytes(12);
                return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG:
                accounter.accountBytes(16);
                return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT:
                accounter.accountBytes(12);
                return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE:
                accounter.accountBytes(16);
                return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_BYTE_ARRAY: {
                byte[] data = new byte[length(in, accounter, 1)];
                in.readFully(data);
                return new ByteArrayTag(data);
            }
            case Tag.TAG_STRING: {
                String s = in.readUTF();
                accounter.accountBytes(36 + 2L * s.length());
                return StringTag.valueOf(s);
            }
            case Tag.TAG_LIST: {
                accounter.pushDepth();
                try {
                    byte type = in.readByte();
                    int n = length(in, accounter, 4);
                    if (type == Tag.TAG_END && n > 0) {
                        throw new IOException("List of " + n + " elements has no element type");
                    }
                    List<Tag> list = new ArrayList<>(Math.min(n, 1024));
                    for (int i = 0; i < n; i++) {
                        Tag t = readPayload(in, type, accounter);
                        list.add(type == Tag.TAG_COMPOUND ? ListTag.unwrap(t) : t);
                    }
                    return new ListTag(list);
                } finally {
                    accounter.popDepth();
                }
            }
            case Tag.TAG_COMPOUND: {
                accounter.pushDepth();
                try {
                    accounter.accountBytes(48);
                    CompoundTag tag = new CompoundTag();
                    for (byte type = in.readByte(); type != Tag.TAG_END; type = in.readByte()) {
                        String key = in.readUTF();
                        accounter.accountBytes(36 + 2L * key.length());
                        tag.put(key, readPayload(in, type, accounter));
                    }
                    return tag;
                } finally {
                    accounter.popDepth();
                }
            }
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[length(in, accounter, 4)];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readInt();
                }
                return new IntArrayTag(data);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] data = new long[length(in, accounter, 8)];
                for (int i = 0; i < data.length; i++) {
                    data[i] = in.readLong();
                }
                return new LongArrayTag(data);
            }
            default:
                throw new IOException("Unknown tag id " + id);
        }
    }
}
