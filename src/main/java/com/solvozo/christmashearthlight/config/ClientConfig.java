/*
 * Builds one client-side spec in a static initializer with five sections (music, sounds,
 * titleScreen, mailHud, christmasLook) and eight values: seven booleans that default to true and
 * one corner enum that defaults to TOP_RIGHT. Each value is declared by chaining a comment, then a
 * define or defineEnum call, between a push and its matching pop. Until the spec is loaded from a
 * file, every getter returns its built-in default.
 */
package com.solvozo.christmashearthlight.config;

public final class ClientConfig {

    /**
     * Assigned only after every value has been defined, because build() copies the builder's lists
     * at that moment. A value defined after build() would not belong to this spec.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue REPLACE_MUSIC;
    public static final ForgeConfigSpec.BooleanValue CHRISTMAS_SPLASH;

    public static final ForgeConfigSpec.BooleanValue MAIL_HUD;
    public static final ForgeConfigSpec.EnumValue<Corner> MAIL_HUD_CORNER;
    public static final ForgeConfigSpec.BooleanValue CHRISTMAS_MOBS;
    public static final ForgeConfigSpec.BooleanValue CHRISTMAS_PLANTS;
    public static final ForgeConfigSpec.BooleanValue CHRISTMAS_FLOWERS;
    public static final ForgeConfigSpec.BooleanValue FLYING_BELLS;

    /**
     * Stored in the TOML by constant name and read back case-insensitively. Any other string falls
     * back to TOP_RIGHT.
     */
    public enum Corner {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT}

    static {
        // Each push must be closed by a pop before the next section opens. Otherwise the following
        // keys nest, for example "music.sounds.flyingBells".
        var b = new ForgeConfigSpec.Builder();

        // A comment given before push() becomes the section comment, written above the [music]
        // table.
        b.comment("Music.").push("music");
        // The TOML comment gets a " Default: true" line appended to these three lines.
        REPLACE_MUSIC = b
                .comment("Replace ALL of Minecraft's music with the Christmas Hearthlight soundtrack:",
                        "the main menu plays its own lobby track; the Overworld, Nether, End, underwater, boss and credits",
                        "music play our tracks. Music discs (jukebox) are never changed. Volume follows the Music slider.")
                .define("replaceMusic", true);
        b.pop();

        b.comment("Sounds.").push("sounds");
        FLYING_BELLS = b
                .comment("Hear the sleigh bells ring while a reindeer or Santa's sleigh flies. Only changes what you hear: ringing a Sleigh Bell by hand still plays.")
                .define("flyingBells", true);
        b.pop();

        b.comment("Title screen.").push("titleScreen");
        CHRISTMAS_SPLASH = b
                .comment("Show \"Merry Christmas!\" (in the game's language) as the yellow splash text on the title screen.")
                .define("christmasSplash", true);
        b.pop();

        b.comment("Unread mail indicator (v2).").push("mailHud");
        MAIL_HUD = b
                .comment("Show an envelope with the number of unread letters on screen.")
                .define("enabled", true);
        // defineEnum appends "Allowed Values: TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT" to
        // this comment.
        MAIL_HUD_CORNER = b
                .comment("Screen corner for the envelope.")
                .defineEnum("corner", Corner.TOP_RIGHT);
        b.pop();

        b.comment("Christmas look for the vanilla world (needs a resource reload, F3+T, to apply).")
                .push("christmasLook");
        CHRISTMAS_MOBS = b
                .comment("Repaint every vanilla mob for Christmas: Santa hats, knitted sweaters, striped stockings and a dusting of snow.")
                .define("mobs", true);
        CHRISTMAS_PLANTS = b
                .comment("Snow on leaves and grass blocks, and frost on grass and ferns.")
                .define("plants", true);
        CHRISTMAS_FLOWERS = b
                .comment("Christmas versions of 19 flowers (poppies, tulips, dandelions, lilacs...). Turn off to keep the normal flowers.")
                .define("flowers", true);
        b.pop();

        SPEC = b.build();
    }

    /**
     * Holds only static fields, so it is never instantiated.
     */
    private ClientConfig() {
    }
}
