// Stand-in for the game's SNBT parser (the game is not served here): reads the text form that tags print.
package net.minecraft.nbt;

import com.mojang.brigadier.StringReader;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TagParser {
    private static final Pattern INTEGER = Pattern.compile("([-+]?\\d+)([bBsSlL]?)");
    private static final Pattern DECIMAL = Pattern.compile(
            "([-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?|[-+]?NaN|[-+]?Infinity)([fFdD]?)");

    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    /**
     * A malformed input raises an unchecked IllegalArgumentException in this stub, unlike the
     * game's parser, which declares and throws the checked CommandSyntaxException.
     */
    public static CompoundTag parseCompoundFully(String text) {
        TagParser parser = new TagParser(text);
        parser.skipWhitespace();
        if (!parser.at('{')) {
            throw parser.error("Expected a compound starting with '{'");
        }
        CompoundTag tag = parser.readCompound();
        parser.skipWhitespace();
        if (parser.pos < text.length()) {
            throw parser.error("Unexpected trailing data");
        }
        return tag;
    }

    private IllegalArgumentException error(String message) {
        int from = Math.max(0, pos - 10);
        int to = Math.min(text.length(), pos + 10);
        return new IllegalArgumentException("Invalid SNBT at position " + pos + ": " + message
                + " near '" + text.substring(from, pos) + "<--[HERE]" + text.substring(pos, to) + "'");
    }

    private void skipWhitespace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean at(char c) {
        return pos < text.length() && text.charAt(pos) == c;
    }

    private void expect(char c) {
        skipWhitespace();
        if (!at(c)) {
            throw error("Expected '" + c + "'");
        }
        pos++;
    }

    /** After an element: true if another may follow (a comma was read), false if {@code close} ends the container. */
    private boolean next(char close) {
        skipWhitespace();
        if (at(',')) {
            pos++;
            skipWhitespace();
            if (!at(close)) {
                return true;
            }
        }
        expect(close);
        return false;
    }

    private Tag readValue() {
        skipWhitespace();
        if (at('{')) return readCompound();
        if (at('[')) return readListOrArray();
        if (at('"') || at('\'')) return StringTag.valueOf(readQuoted());
        int start = pos;
        String word = readUnquoted();
        if (word.isEmpty()) {
            throw error(pos < text.length() ? "Expected a value" : "Unexpected end of input");
        }
        return typed(word, start);
    }

    private CompoundTag readCompound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        skipWhitespace();
        if (at('}')) {
            pos++;
            return tag;
        }
        do {
            skipWhitespace();
            boolean quoted = at('"') || at('\'');
            String key = quoted ? readQuoted() : readUnquoted();
            if (key.isEmpty() && !quoted) {
                throw error("Expected a key");
            }
            expect(':');
            tag.put(key, readValue());
        } while (next('}'));
        return tag;
    }

    private Tag readListOrArray() {
        expect('[');
        if (pos + 1 < text.length() && text.charAt(pos + 1) == ';' && "BIL".indexOf(text.charAt(pos)) >= 0) {
            char kind = text.charAt(pos);
            pos += 2;
            return readArray(kind);
        }
        ListTag list = new ListTag();
        skipWhitespace();
        if (at(']')) {
            pos++;
            return list;
        }
        do {
            list.add(readValue());
        } while (next(']'));
        return list;
    }

    private Tag readArray(char kind) {
        List<Long> values = new ArrayList<>();
        skipWhitespace();
        if (at(']')) {
            pos++;
        } else {
            do {
                skipWhitespace();
                int start = pos;
                Tag t = readValue();
                boolean integral = t instanceof ByteTag || t instanceof ShortTag || t instanceof IntTag || t instanceof LongTag;
                long v = integral ? ((NumericTag) t).longValue() : 0;
                long min = kind == 'B' ? Byte.MIN_VALUE : kind == 'I' ? Integer.MIN_VALUE : Long.MIN_VALUE;
                long max = kind == 'B' ? Byte.MAX_VALUE : kind == 'I' ? Integer.MAX_VALUE : Long.MAX_VALUE;
                if (!integral || (t instanceof LongTag && kind != 'L') || v < min || v > max) {
                    pos = start;
                    throw error("Invalid element " + t + " in a [" + kind + ";] array");
                }
                values.add(v);
            } while (next(']'));
        }
        if (kind == 'B') {
            byte[] out = new byte[values.size()];
            for (int i = 0; i < out.length; i++) out[i] = values.get(i).byteValue();
            return new ByteArrayTag(out);
        }
        return kind == 'I' ? new IntArrayTag(values.stream().mapToInt(Long::intValue).toArray())
                : new LongArrayTag(values.stream().mapToLong(Long::longValue).toArray());
    }

    private String readUnquoted() {
        int start = pos;
        while (pos < text.length() && StringReader.isAllowedInUnquotedString(text.charAt(pos))) {
            pos++;
        }
        return text.substring(start, pos);
    }

    private String readQuoted() {
        char quote = text.charAt(pos++);
        StringBuilder sb = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == quote) {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (pos >= text.length()) {
                break;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case '\\', '"', '\'' -> sb.append(e);
                case 'n' -> sb.append('\n');
                case 't' -> sb.append('\t');
                case 'r' -> sb.append('\r');
                case 'b' -> sb.append('\b');
                case 'f' -> sb.append('\f');
                case 's' -> sb.append(' ');
                case 'u' -> {
                    if (pos + 4 > text.length()) {
                        throw error("Incomplete \\u escape");
                    }
                    try {
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException x) {
                        throw error("Invalid \\u escape");
                    }
                    pos += 4;
                }
                default -> {
                    pos--;
                    throw error("Invalid escape \\" + e);
                }
            }
        }
        throw error("Unterminated string");
    }

    private Tag typed(String word, int start) {
        if (word.equals("true")) return ByteTag.ONE;
        if (word.equals("false")) return ByteTag.ZERO;
        Matcher m = INTEGER.matcher(word);
        if (m.matches()) {
            char suffix = m.group(2).isEmpty() ? 'i' : Character.toLowerCase(m.group(2).charAt(0));
            BigInteger v = new BigInteger(m.group(1).startsWith("+") ? m.group(1).substring(1) : m.group(1));
            int bits = suffix == 'b' ? 8 : suffix == 's' ? 16 : suffix == 'l' ? 64 : 32;
            if (v.bitLength() >= bits) {
                pos = start;
                throw error("Number " + word + " is out of range");
            }
            long n = v.longValue();
            return switch (suffix) {
                case 'b' -> ByteTag.valueOf((byte) n);
                case 's' -> ShortTag.valueOf((short) n);
                case 'l' -> LongTag.valueOf(n);
                default -> IntTag.valueOf((int) n);
            };
        }
        m = DECIMAL.matcher(word);
        if (m.matches() && (!m.group(2).isEmpty() || !Character.isLetter(word.charAt(word.length() - 1)))) {
            boolean isFloat = m.group(2).equalsIgnoreCase("f");
            return isFloat ? FloatTag.valueOf(Float.parseFloat(m.group(1))) : DoubleTag.valueOf(Double.parseDouble(m.group(1)));
        }
        return StringTag.valueOf(word);
    }
}
