// Stand-in for the game's text style (the game is not served here).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, boolean bold, boolean italic, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, false, false, null, null);

    public Style withColor(ChatFormatting format) {
        return format.isColor() ? withColor(format.getColor().intValue()) : this;
    }

    public Style withColor(int rgb) {
        return new Style(rgb, bold, italic, clickEvent, hoverEvent);
    }

    public Style withBold(boolean value) {
        return new Style(color, value, italic, clickEvent, hoverEvent);
    }

    public Style withItalic(boolean value) {
        return new Style(color, bold, value, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent event) {
        return new Style(color, bold, italic, event, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent event) {
        return new Style(color, bold, italic, clickEvent, event);
    }

    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case RESET -> EMPTY;
            default -> withColor(format);
        };
    }
}
