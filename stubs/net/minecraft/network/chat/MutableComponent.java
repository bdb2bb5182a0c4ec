// Stand-in for the game's editable text component (the game is not served here).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/**
 * Only literal text and translation keys can be held here, whereas the game's component holds any
 * content kind, such as scores, selectors or keybinds.
 */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final List<Object> args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, List<Object> args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override
    public String text() {
        return text;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public List<Object> args() {
        return args;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) {
            style = style.applyFormat(f);
        }
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> edit) {
        style = edit.apply(style);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String literal) {
        return append(Component.literal(literal));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && java.util.Objects.equals(text, c.text()) && java.util.Objects.equals(key, c.key())
                && args.equals(c.args()) && siblings.equals(c.getSiblings()) && style.equals(c.getStyle());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(text, key, args, siblings);
    }

    @Override
    public String toString() {
        return key != null ? "translation{key='" + key + "', args=" + args + "}" + (siblings.isEmpty() ? "" : siblings)
                : "literal{" + text + "}" + (siblings.isEmpty() ? "" : siblings);
    }
}
