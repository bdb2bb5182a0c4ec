/*
 * Declares typed config values through a Builder and binds them to a TOML file with NightConfig.
 * The Builder records each value under a dotted path built from the pushed sections, together with
 * its comment. build() hands immutable lists to the spec, whose constructor links each value back
 * to it. load() reads the file, replaces any missing or invalid entry with its default, rewrites
 * every comment and saves. After that, set() patches single keys, reload() re-reads the same file
 * and unload() returns values to their defaults.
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

public final class ForgeConfigSpec {

    private static final Logger LOGGER = LoggerFactory.getLogger("christmas_hearthlight");

    private final List<ConfigValue<?>> values;
    private final List<SectionComment> sections;
    /**
     * Volatile so isLoaded() can be read without taking the lock. It is set true even when reading
     * failed.
     */
    private volatile boolean loaded;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values, List<SectionComment> sections) {
        this.values = values;
        this.sections = sections;
        // This back-link is what lets set() persist a change. A value that never reaches a spec
        // keeps a null spec, so its set() changes only memory.
        for (ConfigValue<?> v : values) v.spec = this;
    }

    /** Write-through for {@link ConfigValue#set}: patch just this key in the TOML. */
    synchronized void write(ConfigValue<?> v, Object raw) {
        // A set() before load() changes only memory, and the next load() overwrites it from the
        // file.
        if (file == null) return; // not loaded yet
        try (CommentedFileConfig config = CommentedFileConfig.builder(file)
                .sync().preserveInsertionOrder().writingMode(WritingMode.REPLACE).build()) {
            config.load();
            config.set(v.path, raw);
            config.save();
        } catch (Exception e) {
            LOGGER.error("Christmas Hearthlight: could not save {}: {}", file, e.toString());
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Path file() {
        return file;
    }

    public synchronized void load(Path file) {
        // Recorded before anything can fail, so reload() and write() still use this path after a
        // read error.
        this.file = file;
        try {
            Files.createDirectories(file.getParent());
            try (CommentedFileConfig config = CommentedFileConfig.builder(file)
                    .sync()
                    .preserveInsertionOrder()
                    .writingMode(WritingMode.REPLACE)
                    .build()) {

                config.load();
                boolean changed = false;
                // Section comments are re-applied on every load, so hand edits to them are
                // overwritten.
                for (SectionComment s : sections) {
                    config.setComment(s.path, s.comment);
                }
                for (ConfigValue<?> v : values) {
                    // Uses |= rather than ||, so every value is still read after an earlier one
                    // was corrected. For example, replaceMusic = "yes" fails to parse, true is
                    // written back, and changed becomes true.
                    changed |= v.readFrom(config);
                    if (v.comment != null) config.setComment(v.path, v.comment);
                }
                // Always re-saved so that corrected values and comments land in the file.
                config.save();
                if (changed) {
                    LOGGER.info("Christmas Hearthlight: corrected missing or invalid values in {}",
                            file.getFileName());
                }
            }
        } catch (Exception e) {
            LOGGER.error("Christmas Hearthlight: could not read {}, using defaults: {}", file, e.toString());
            // Also discards values that were read successfully before the failure, so all values
            // end up at their defaults together.
            for (ConfigValue<?> v : values) v.reset();
        }
        loaded = true;
    }

    /** Re-reads the file from disk. */
    public synchronized void reload() {
        // Does nothing before the first load().
        if (file != null) load(file);
    }

    /** Resets to the built-in defaults. */
    public void unload() {
        for (ConfigValue<?> v : values) v.reset();
        loaded = false;
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<SectionComment> sections = new ArrayList<>();
        /**
         * The current section path: push() appends and pop() removes the last entry. A pop() with
         * no open section throws IndexOutOfBoundsException.
         */
        private final List<String> stack = new ArrayList<>();
        /**
         * Held until the next push() or define(), so a comment given just before pop() carries
         * over to whatever comes next.
         */
        private String pendingComment;

        /** Attaches to the next push() or define(); written above its section or key. */
        public Builder comment(String... lines) {
            // comment("A", "B") gives " A\n B", so each line starts with a space after the TOML
            // comment marker.
            this.pendingComment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String section) {
            stack.add(section);
            // A push() without a pending comment records no section comment.
            if (pendingComment != null) {
                sections.add(new SectionComment(String.join(".", stack), pendingComment));
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            stack.remove(stack.size() - 1);
            return this;
        }

        private String path(String key) {
            // Under the mailHud section, path("enabled") gives "mailHud.enabled". Outside any
            // section, the key is used as is.
            return stack.isEmpty() ? key : String.join(".", stack) + "." + key;
        }

        private String takeComment(String extra) {
            String c = pendingComment;
            pendingComment = null;
            // Appends the generated line. With a pending comment, " Show an envelope..." becomes "
            // Show an envelope...\n Default: true". Without one, the result is just " Default:
            // true".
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
            return add(new IntValue(path(key), takeComment("Range: " + min + " ~ " + max + ", default: " + def), def, min, max));
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            return add(new DoubleValue(path(key), takeComment("Range: " + min + " ~ " + max + ", default: " + def), def, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E def) {
            StringBuilder allowed = new StringBuilder("Allowed Values: ");
            // getDeclaringClass() also gives the enum type for constants that have bodies, so
            // every constant of the type is listed.
            E[] constants = def.getDeclaringClass().getEnumConstants();
            for (int i = 0; i < constants.length; i++) {
                allowed.append(i == 0 ? "" : ", ").append(constants[i].name());
            }
            return add(new EnumValue<>(path(key), takeComment(allowed.toString()), def));
        }

        public ForgeConfigSpec build() {
            // A later builder call does not change this spec's lists. The ConfigValue objects are
            // shared, though, so a second build() would re-link them to the new spec.
            return new ForgeConfigSpec(List.copyOf(values), List.copyOf(sections));
        }
    }

    public abstract static class ConfigValue<T> {
        final String path;
        final String comment;
        final T defaultValue;
        /**
         * Volatile because get() reads without a lock while load(), set() and reset() may write
         * from other threads.
         */
        volatile T value;
        ForgeConfigSpec spec;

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

        /** Changes the value and writes it through to the file. */
        public void set(T value) {
            this.value = value;
            // Passes the raw form: an enum is stored as its name, not as the enum object.
            if (spec != null) spec.write(this, write(value));
        }

        void reset() {
            this.value = defaultValue;
        }

        /** Raw form stored in the TOML (enums as their name). */
        Object write(T value) {
            return value;
        }

        /**
         * A missing key (null) or an unparseable entry puts the default both in memory and in the
         * config object and returns true. Saving is left to load().
         */
        boolean readFrom(CommentedFileConfig config) {
            Object raw = config.get(path);
            T parsed = raw == null ? null : parse(raw);
            if (parsed == null) {
                value = defaultValue;
                config.set(path, write(defaultValue));
                return true;
            }
            value = parsed;
            return false;
        }

        /** Returns null when the raw file value is missing/invalid. */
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
            // Accepts any whole Number, so 3.0 reads as 3 and 3.5 is rejected. The range check
            // runs on the long before narrowing, so 2^40 is rejected instead of wrapping.
            if (raw instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue())) {
                long v = n.longValue();
                return v >= min && v <= max ? (int) v : null;
            }
            return null;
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
            if (raw instanceof Number n) {
                // An integer in the file is accepted as a double. NaN fails both comparisons and
                // falls back to the default.
                double v = n.doubleValue();
                return v >= min && v <= max ? v : null;
            }
            return null;
        }
    }

    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(String path, String comment, E def) {
            super(path, comment, def);
        }

        @Override
        Object write(E value) {
            return value.name();
        }

        @Override
        E parse(Object raw) {
            // Compares case-insensitively, so "top_right" reads as TOP_RIGHT. A valid entry is not
            // rewritten, so the file keeps the lowercase spelling.
            if (raw instanceof String s) {
                for (E e : defaultValue.getDeclaringClass().getEnumConstants()) {
                    if (e.name().equalsIgnoreCase(s)) return e;
                }
            }
            return null;
        }
    }

    private record SectionComment(String path, String comment) {
    }
}
