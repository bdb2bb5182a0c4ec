// Stand-in for the game's block state property (the game is not served here).
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public abstract List<T> getPossibleValues();

    public String getName() {
        return name;
    }

    /** The value of this serialized name, as data names it (the lower-case name). */
    public Optional<T> getValue(String value) {
        return getPossibleValues().stream().filter(v -> v.toString().toLowerCase(Locale.ROOT).equals(value)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
