// Stand-in for the game's numeric tag base (the game is not served here): a tag holding one number.
package net.minecraft.nbt;

import java.util.Optional;

public interface NumericTag extends Tag {
    Number box();

    default byte byteValue() {
        return box().byteValue();
    }

    default long longValue() {
        return box().longValue();
    }

    @Override
    default Optional<Number> asNumber() {
        return Optional.of(box());
    }
}
