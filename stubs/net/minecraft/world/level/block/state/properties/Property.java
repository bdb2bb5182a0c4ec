// Stand-in for the game's block state property (the game is not served here).
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

import net.minecraft.util.StringRepresentable;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public abstract List<T> getPossibleValues();

    public String getName() {
        return name;
    }

    /** The value of this serialized name, as data names it. */
    public Optional<T> getValue(String value) {
        return getPossibleValues().stream()
                .filter(v -> (v instanceof StringRepresentable s ? s.getSerializedName() : v.toString()).equals(value)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
