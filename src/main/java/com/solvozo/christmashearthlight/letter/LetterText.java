package com.solvozo.christmashearthlight.letter;

/** How a letter body is cleaned before it is stored, and how its length is counted. */
public final class LetterText {
    private LetterText() {
    }

    /**
     * Line breaks become plain newlines; formatting codes and other control characters are
     * dropped, so a letter shows as it was typed and cannot restyle the read screen.
     */
    public static String sanitize(String body) {
        String text = body.replace("\r\n", "\n").replace('\r', '\n');
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') {
                i++; // the code character after it goes too
            } else if (c == '\n' || !Character.isISOControl(c)) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** The length counted against the letter limit: characters as the write screen counts them. */
    public static int length(String body) {
        return body.length();
    }
}
