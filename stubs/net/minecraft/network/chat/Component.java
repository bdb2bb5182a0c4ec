// Stand-in for the game's text component (the game is not served here): literal or translated text with siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The literal text, or null for a translated component. */
    String text();

    /** The translation key, or null for a literal component. */
    String key();

    List<Object> args();

    Style getStyle();

    List<Component> getSiblings();

    /** The text as a player reads it, translations resolved through the loaded language. */
    default String getString() {
        StringBuilder out = new StringBuilder();
        if (key() != null) {
            Object[] resolved = args().stream().map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
            out.append(net.minecraft.locale.Language.getInstance().format(key(), resolved));
        } else {
            out.append(text());
        }
        for (Component sibling : getSiblings()) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    default MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text(), key(), args());
        copy.setStyle(getStyle());
        getSiblings().forEach(copy::append);
        return copy;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, List.of());
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, List.of(args));
    }

    static MutableComponent empty() {
        return literal("");
    }
}
