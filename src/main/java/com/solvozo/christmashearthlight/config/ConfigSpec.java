/*
 * Reads and writes a commented NightConfig file. A Builder collects typed values in declaration
 * order, giving each a dotted path from its section stack and a comment that merges any pending
 * lines with a range or default note; build() freezes those lists into a ConfigSpec. load() opens
 * the file, sets the section comments, lets each value read and validate its own entry, then saves
 * the file with comments and corrected defaults and marks the spec loaded. Each value keeps its
 * current setting in a volatile field, so get() on another thread sees the latest write from load,
 * unload or reset.
 */
package com.solvozo.christmashearthlight.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A small typed config: declares values, reads/writes a commented config file with NightConfig. */
public final class ConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("christmas_hearthlight");

    /** A {@code [section]} and the comment that introduces it. */
    private record SectionComment(String path, String comment) {}

    private final List<ConfigValue<?>> values;
    private final List<SectionComment> sections;
    /**
     * Volatile so isLoaded(), which is not synchronized, sees the flag that load() or unload()
     * last wrote.
     */
    private volatile boolean loaded;

    private ConfigSpec(List<ConfigValue<?>> values, List<SectionComment> sections) {
        this.values = values;
        this.sections = sections;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Read the file, replace missing or invalid values with defaults, write it back. Never throws. */
    public synchronized void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (CommentedFileConfig config = CommentedFileConfig.builder(file)
                    .sync()
                    .preserveInsertionOrder()
                    .writingMode(WritingMode.REPLACE)
                    .build()) {
                config.load();
                boolean changed = false;
                for (SectionComment s : sections) config.setComment(s.path(), s.comment());
                for (ConfigValue<?> value : values) {
                    // Uses |= rather than || so every value is still read after an earlier one
                    // reported a correction.
                    changed |= value.readFrom(config);
                    if (value.comment != null) config.setComment(value.path, value.comment);
                }
                // Saved on every load, even with no corrections, so comments and defaults are
                // always written back with REPLACE mode.
                config.save();
                if (changed) {
                    LOGGER.info("Christmas Hearthlight: corrected missing or invalid values in {}", file.getFileName());
                }
            }
        } catch (Exception e) {
            LOGGER.error("Christmas Hearthlight: could not read {}, using defaults: {}", file, e.toString());
            // Values read before the failure may already hold file settings, so all are reset to
            // keep the set consistent.
            for (ConfigValue<?> value : values) value.reset();
        }
        // Set even after a failure, because the defaults restored above are usable values.
        loaded = true;
    }

    /** Reset every value to its default and mark the spec as not loaded. */
    public void unload() {
        for (ConfigValue<?> value : values) value.reset();
        loaded = false;
    }

    public abstract static class ConfigValue<T> {
        final String path;
        final String comment;
        final T defaultValue;
        volatile T value;

        ConfigValue(String path, String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        void reset() {
            value = defaultValue;
        }

        boolean readFrom(CommentedFileConfig config) {
            Object raw = config.get(path);
            // An absent key and an unacceptable value are handled alike, so both get the default
            // written back and count as a change.
            T parsed = raw == null ? null : parse(raw);
            if (parsed == null) {
                value = defaultValue;
                config.set(path, defaultValue); // write the default back so the file documents it
                return true;
            }
            value = parsed;
            return false;
        }

        /** Returns the parsed value, or null if {@code raw} is not an acceptable value for this key. */
        abstract T parse(Object raw);
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, boolean def) {
            super(path, comment, def);
        }

        @Override
        Boolean parse(Object raw) {
            return raw instanceof Boolean b ? b : null;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, String comment, int def, int min, int max) {
            super(path, comment, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer parse(Object raw) {
            // The integral check runs before the range check, so 3.0 is accepted as 3 while 2.5 is
            // rejected.
            if (!(raw instanceof Number n) || n.doubleValue() != Math.rint(n.doubleValue())) return null;
            long v = n.longValue();
            // The range test runs on the long, so an out-of-int value such as 5000000000 is
            // rejected before the narrowing cast could wrap it.
            if (v < min || v > max) return null;
            return (int) v;
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, String comment, double def, double min, double max) {
            super(path, comment, def);
            this.min = min;
            this.max = max;
        }

        @Override
        Double parse(Object raw) {
            if (!(raw instanceof Number n)) return null;
            double v = n.doubleValue();
            // NaN fails both comparisons and is rejected; with min 0 and max 1, a stored 1.5
            // yields null, so the default is used.
            return (v >= min && v <= max) ? Double.valueOf(v) : null;
        }
    }

    /** Fluent builder; values land in {@code [section]} tables named after the {@link #push}es. */
    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<SectionComment> sections = new ArrayList<>();
        private final List<String> stack = new ArrayList<>();
        private String pendingComment;

        /** Attaches {@code lines} to the next section or key declared. */
        public Builder comment(String... lines) {
            // Each line gets a leading space, so ("a", "b") becomes " a\n b" for the file's
            // comment marker.
            this.pendingComment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String section) {
            stack.add(section);
            if (pendingComment != null) {
                // A section comment is kept only when one is pending, under the full dotted path,
                // so push("a").push("b") records "a.b".
                sections.add(new SectionComment(String.join(".", stack), pendingComment));
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            // Calling pop() with no open section throws IndexOutOfBoundsException.
            stack.remove(stack.size() - 1);
            return this;
        }

        private String path(String key) {
            return stack.isEmpty() ? key : String.join(".", stack) + "." + key;
        }

        private String takeComment(String extra) {
            String c = pendingComment;
            pendingComment = null;
            // The note is appended on its own line, so a pending " Foo" plus "Default: true" gives
            // " Foo\n Default: true"; with nothing pending only " Default: true" remains.
            if (extra != null) c = c == null ? " " + extra : c + "\n " + extra;
            return c;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            return v;
        }

        public BooleanValue define(String key, boolean def) {
            return add(new BooleanValue(path(key), takeComment("Default: " + def), def));
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            return add(new IntValue(path(key),
                    takeComment("Range: " + min + " ~ " + max + ", default: " + def), def, min, max));
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(path(key),
                    takeComment("Range: " + min + " ~ " + max + ", default: " + def), def, min, max));
        }

        public ConfigSpec build() {
            // Copied into immutable lists so later builder calls cannot change an already built
            // spec.
            return new ConfigSpec(List.copyOf(values), List.copyOf(sections));
        }
    }
}
