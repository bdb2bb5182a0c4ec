/*
 * Declares the mod's settings as one Forge config specification: a static initializer walks a
 * single ForgeConfigSpec.Builder through sixteen named sections. Each setting gets a key, a
 * default, a range for numbers, and descriptive text that Forge writes into the config file. Each
 * define call returns a typed handle, which is stored in a public static final field. The finished
 * SPEC is built last from the same builder. Other code reads a setting through its handle, so key
 * names, defaults and limits are all fixed in this one place.
 */
package com.solvozo.christmashearthlight.config;

/**
 * Server-side, gameplay-relevant settings.
 */
public final class ServerConfig {

    /**
     * Assigned only after every handle below has been defined. It is the object Forge uses to
     * load, check and save the config file, and the handles read their current values from that
     * loaded file.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Each handle is tied to a full key path made of its section and key, such as
     * mailboxLights.emitLight. Calling get() on it returns the value currently loaded from the
     * file rather than the default written here.
     */
    public static final ForgeConfigSpec.BooleanValue EMIT_LIGHT;
    public static final ForgeConfigSpec.BooleanValue PULSE_ENABLED;
    public static final ForgeConfigSpec.IntValue PULSE_PERIOD_TICKS;
    public static final ForgeConfigSpec.IntValue HIGH_LIGHT_LEVEL;
    public static final ForgeConfigSpec.IntValue LOW_LIGHT_LEVEL;
    public static final ForgeConfigSpec.IntValue MAX_PULSE_CHANGES_PER_TICK;
    public static final ForgeConfigSpec.IntValue PULSE_PLAYER_RANGE;
    public static final ForgeConfigSpec.IntValue LETTER_MAX_LENGTH;
    public static final ForgeConfigSpec.IntValue SEAL_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_INBOX;
    public static final ForgeConfigSpec.BooleanValue NOTIFY_RECIPIENTS;
    public static final ForgeConfigSpec.IntValue DIRECTORY_LIMIT;
    public static final ForgeConfigSpec.BooleanValue SANTA_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SANTA_NOTIFY;
    public static final ForgeConfigSpec.BooleanValue SNOW_INSTEAD_OF_RAIN;
    public static final ForgeConfigSpec.BooleanValue SANTA_SET_EFFECTS;
    public static final ForgeConfigSpec.DoubleValue STOCKING_GIFT_CHANCE;
    public static final ForgeConfigSpec.BooleanValue VILLAGE_MAILBOXES;
    public static final ForgeConfigSpec.IntValue INBOX_EXPIRY_DAYS;
    /**
     * Saved in the file by constant name, so a value in the file has to name one of SantaReset's
     * constants.
     */
    public static final ForgeConfigSpec.EnumValue<SantaReset> SANTA_RESET;
    /**
     * Used only together with SANTA_RESET set to EVERY_N_DAYS, as its description says. The lower
     * bound of 1 rules out a zero-day wait.
     */
    public static final ForgeConfigSpec.IntValue SANTA_RESET_DAYS;
    public static final ForgeConfigSpec.BooleanValue NICE_LIST_ENABLED;
    public static final ForgeConfigSpec.IntValue NAUGHTY_THRESHOLD;
    public static final ForgeConfigSpec.IntValue NICE_DAILY_CAP;
    public static final ForgeConfigSpec.IntValue POINTS_BREED;
    public static final ForgeConfigSpec.IntValue POINTS_TAME;
    public static final ForgeConfigSpec.IntValue POINTS_TRADE;
    public static final ForgeConfigSpec.IntValue POINTS_MAIL;
    public static final ForgeConfigSpec.IntValue POINTS_GIFT;
    public static final ForgeConfigSpec.IntValue POINTS_QUEST;
    public static final ForgeConfigSpec.IntValue POINTS_KILL_VILLAGER;
    public static final ForgeConfigSpec.IntValue POINTS_KILL_GOLEM;
    public static final ForgeConfigSpec.IntValue POINTS_KILL_PET;
    public static final ForgeConfigSpec.IntValue SECRET_SANTA_AUTO_DRAW_DAYS;
    public static final ForgeConfigSpec.IntValue SECRET_SANTA_MIN_PLAYERS;
    public static final ForgeConfigSpec.IntValue SNOW_BUDGET_TICKS;
    public static final ForgeConfigSpec.IntValue WINDOW_TICKS;
    public static final ForgeConfigSpec.BooleanValue WEATHER_SCHEDULER;
    public static final ForgeConfigSpec.IntValue MIN_SNOW_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_SNOW_TICKS;
    public static final ForgeConfigSpec.IntValue MIN_CLEAR_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_CLEAR_TICKS;
    public static final ForgeConfigSpec.DoubleValue TREE_GIFT_CHANCE;
    public static final ForgeConfigSpec.BooleanValue SLEIGH_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SLEIGH_NIGHT_CHANCE;
    public static final ForgeConfigSpec.IntValue SLEIGH_MIN_DAYS;
    public static final ForgeConfigSpec.IntValue SLEIGH_TREE_RANGE;
    public static final ForgeConfigSpec.DoubleValue PACKED_SNOWBALL_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue SNOWBALL_PVP;
    public static final ForgeConfigSpec.BooleanValue SNOWBALL_AUTO;
    public static final ForgeConfigSpec.IntValue SNOWBALL_AUTO_INTERVAL;
    public static final ForgeConfigSpec.IntValue SNOWBALL_DURATION;
    public static final ForgeConfigSpec.IntValue SNOWBALL_MIN_PLAYERS;
    public static final ForgeConfigSpec.IntValue SNOWBALL_KIT;
    public static final ForgeConfigSpec.BooleanValue SNOWBALL_OPT_IN;
    public static final ForgeConfigSpec.BooleanValue REINDEER_FLIGHT;
    public static final ForgeConfigSpec.BooleanValue SNOW_ACCUMULATION;
    public static final ForgeConfigSpec.IntValue SNOW_MAX_LAYERS;
    public static final ForgeConfigSpec.DoubleValue SKATE_SPEED_BONUS;
    public static final ForgeConfigSpec.DoubleValue FEAST_SHARE_RADIUS;

    static {
        // One builder carries every section. push opens a nested table and pop closes it, so each
        // push here is matched by a pop before the next section opens. A comment(...) call applies
        // only to the next push or define, and several string arguments become several comment
        // lines in the file.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Opening this section nests the seven keys below it under mailboxLights until the pop
        // that follows them.
        b.comment("Christmas Mailbox lighting.").push("mailboxLights");
        EMIT_LIGHT = b.comment("Mailboxes emit light at all. False removes all light cost.")
                .define("emitLight", true);
        PULSE_ENABLED = b.comment("Pulse between low and high light. False keeps the high level.")
                .define("pulseEnabled", true);
        // The default of 40 ticks is a two-second cycle at 20 ticks per second. The range runs
        // from half a second (10) to twenty seconds (400).
        PULSE_PERIOD_TICKS = b.comment("Full on/off cycle length in ticks (20 ticks = 1 second).")
                .defineInRange("pulsePeriodTicks", 40, 10, 400);
        // Light levels are limited to 0 through 15, the game's light scale. With the defaults, the
        // pulse swings between 6 and 2.
        HIGH_LIGHT_LEVEL = b.comment("Bright level, or the constant level when pulsing is off.")
                .defineInRange("highLightLevel", 6, 0, 15);
        LOW_LIGHT_LEVEL = b.comment("Dim level during the pulse. Values above highLightLevel "
                        + "are treated as highLightLevel.")
                .defineInRange("lowLightLevel", 2, 0, 15);
        // The lower bound of 1 means a configured budget can never stop light changes completely.
        // Only EMIT_LIGHT turns light off.
        MAX_PULSE_CHANGES_PER_TICK = b.comment(
                        "Global budget of mailbox light changes per server tick.")
                .defineInRange("maxPulseChangesPerTick", 8, 1, 64);
        // The range keeps the check radius between 8 and 128 blocks, with 48 as the default.
        PULSE_PLAYER_RANGE = b.comment(
                        "Only pulse when a living player is within this many blocks.")
                .defineInRange("pulsePlayerRange", 48, 8, 128);
        b.pop();

        b.comment("Letters.").push("letters");
        LETTER_MAX_LENGTH = b.comment("Maximum characters in a letter body.")
                .defineInRange("maxLength", 500, 50, 2000);
        // A value of 0 allows back-to-back seals. The default of 20 ticks is one second.
        SEAL_COOLDOWN_TICKS = b.comment(
                        "Minimum ticks between two sealed letters from the same player (anti-spam).")
                .defineInRange("sealCooldownTicks", 20, 0, 200);
        b.pop();

        b.comment("Mail between players.").push("mail");
        // The lower bound of 10 keeps every inbox able to hold at least ten waiting items.
        MAX_INBOX = b.comment("Maximum items waiting in one player's inbox. "
                        + "Sending to a full inbox is refused.")
                .defineInRange("maxInbox", 200, 10, 5000);
        NOTIFY_RECIPIENTS = b.comment(
                        "Tell an online recipient in chat that new mail arrived.")
                .define("notifyRecipients", true);
        // The key in the file is recipientListLimit, not a name derived from the field. A changed
        // key string is read as a new setting and starts at its default.
        DIRECTORY_LIMIT = b.comment(
                        "How many players the recipient list shows (most recently seen first).")
                .defineInRange("recipientListLimit", 2000, 50, 20000);
        b.pop();

        b.comment("Santa Claus.").push("santa");
        // The key "enabled" appears again under niceList and sleigh. The entries stay separate
        // because their section paths differ.
        SANTA_ENABLED = b.comment(
                        "Accept letters to Santa. Already accepted letters are still answered.")
                .define("enabled", true);
        SANTA_NOTIFY = b.comment("Tell an online player in chat when Santa's reply arrives.")
                .define("notifyOnReply", true);
        b.pop();

        b.comment("Christmas outfits.").push("outfits");
        // The two strings become two comment lines above santaSetEffects in the file.
        SANTA_SET_EFFECTS = b.comment(
                        "A full Santa outfit (4 pieces, iron or diamond, mixed is fine) gives Resistance I and",
                        "Regeneration I while worn. The +12.5% speed per piece always applies.")
                .define("santaSetEffects", true);
        b.pop();

        b.comment("Decorations.").push("decorations");
        // At 0.10, an empty stocking fills on about one day in ten on average. A value of 1.0
        // fills it every day.
        STOCKING_GIFT_CHANCE = b.comment(
                        "Chance that an empty Christmas Stocking fills up with a small gift once per in-game",
                        "day, after sunrise (0 = never, 1 = every day). Right-click a full stocking to take the gift.",
                        "The gifts come from the loot table christmas_hearthlight:gameplay/stocking_gift (data pack).")
                .defineInRange("stockingGiftChance", 0.10D, 0.0D, 1.0D);
        b.pop();

        b.comment("Winter weather (Overworld).").push("weather");
        SNOW_INSTEAD_OF_RAIN = b.comment(
                        "Snow falls wherever rain would fall. Dry biomes (desert, savanna, badlands) stay dry.")
                .define("snowInsteadOfRain", true);
        // The key is frequentSnow even though the field is WEATHER_SCHEDULER.
        WEATHER_SCHEDULER = b.comment(
                        "Let the mod schedule frequent short snowfalls within the budget below.",
                        "False leaves weather timing to vanilla (the budget still caps it).")
                .define("frequentSnow", true);
        // With the defaults, 24000 of 72000 ticks means precipitation for at most one third of the
        // rolling window. The range allows a budget of 0.
        SNOW_BUDGET_TICKS = b.comment(
                        "Maximum precipitation ticks inside the rolling window. 24000 = one Minecraft day.")
                .defineInRange("budgetTicks", 24000, 0, 72000);
        // The minimum window of 24000 ticks is one in-game day, and the maximum of 240000 is ten
        // days.
        WINDOW_TICKS = b.comment(
                        "Rolling window length in ticks. 72000 = three Minecraft days.")
                .defineInRange("windowTicks", 72000, 24000, 240000);
        // The snow and clear-spell bounds each have their own range, from 600 ticks (thirty
        // seconds) up to a day or more.
        MIN_SNOW_TICKS = b.comment("Shortest snowfall.")
                .defineInRange("minSnowTicks", 3000, 600, 24000);
        MAX_SNOW_TICKS = b.comment("Longest snowfall.")
                .defineInRange("maxSnowTicks", 9000, 600, 24000);
        MIN_CLEAR_TICKS = b.comment("Shortest clear spell between snowfalls.")
                .defineInRange("minClearTicks", 4000, 600, 48000);
        MAX_CLEAR_TICKS = b.comment("Longest clear spell between snowfalls.")
                .defineInRange("maxClearTicks", 14000, 600, 72000);
        b.pop();

        b.comment("World generation.").push("worldgen");
        VILLAGE_MAILBOXES = b.comment(
                        "Place exactly one Christmas Mailbox in every newly generated vanilla village.",
                        "Villages that already exist are never changed.")
                .define("villageMailboxes", true);
        b.pop();

        b.comment("Mail housekeeping (v2).").push("mailExpiry");
        // The default of 0 keeps expiry off. The cap of 365 limits the setting to one year of real
        // days.
        INBOX_EXPIRY_DAYS = b.comment(
                        "Uncollected mail older than this many real days goes back to its sender (0 = never).",
                        "Mail from Santa and from the Secret Santa never expires.")
                .defineInRange("inboxExpiryDays", 0, 0, 365);
        b.pop();

        b.comment("When a player may write to Santa again (v2).").push("santaReset");
        // Both strings become separate comment lines, and the enum's default is NEVER.
        SANTA_RESET = b.comment(
                        "NEVER: one reply per player per world, as in 1.0.",
                        "EVERY_N_DAYS: a player may write again N in-game days after Santa's reply arrived.")
                .defineEnum("mode", SantaReset.NEVER);
        SANTA_RESET_DAYS = b.comment("N for EVERY_N_DAYS.")
                .defineInRange("days", 30, 1, 100000);
        b.pop();

        b.comment("Santa's Nice & Naughty List (v2).",
                        "Players gain or lose points; a score below the threshold gets the naughty reply.")
                .push("niceList");
        NICE_LIST_ENABLED = b.comment(
                        "Track the list at all. False = everyone is on the nice list.")
                .define("enabled", true);
        // The range allows positive thresholds as well. With a threshold of 5, for example, a
        // score of 4 counts as naughty.
        NAUGHTY_THRESHOLD = b.comment("Scores strictly below this are naughty.")
                .defineInRange("naughtyThreshold", -10, -1000, 1000);
        // With the default cap of 20, two elf quests at 10 points each would reach the day's
        // positive limit. A value of 0 allows no positive gain at all.
        NICE_DAILY_CAP = b.comment(
                        "Maximum positive points per player per in-game day (anti farming).")
                .defineInRange("dailyNiceCap", 20, 0, 1000);
        // These point values are defined without a comment call, so they appear in the file with
        // no description. Each one may run from -100 to 100, so the sign of any reward or penalty
        // can be flipped.
        POINTS_BREED = b.defineInRange("pointsBreedAnimal", 1, -100, 100);
        POINTS_TAME = b.defineInRange("pointsTameAnimal", 3, -100, 100);
        POINTS_TRADE = b.defineInRange("pointsVillagerTrade", 1, -100, 100);
        POINTS_MAIL = b.defineInRange("pointsSendLetter", 2, -100, 100);
        POINTS_GIFT = b.defineInRange("pointsSendGift", 3, -100, 100);
        POINTS_QUEST = b.defineInRange("pointsElfQuest", 10, -100, 100);
        POINTS_KILL_VILLAGER = b.defineInRange("pointsKillVillager", -15, -100, 100);
        POINTS_KILL_GOLEM = b.defineInRange("pointsKillGolem", -10, -100, 100);
        POINTS_KILL_PET = b.defineInRange("pointsKillTamedPet", -20, -100, 100);
        b.pop();

        b.comment("Secret Santa gift exchange (v2).").push("secretSanta");
        // The default of 0 leaves drawing to the command.
        SECRET_SANTA_AUTO_DRAW_DAYS = b.comment(
                        "Draw automatically this many in-game days after sign-ups open (0 = only by command).")
                .defineInRange("autoDrawDays", 0, 0, 1000);
        // The lower bound of 2 is the smallest group that can still exchange gifts.
        SECRET_SANTA_MIN_PLAYERS = b.comment("Minimum participants for a draw.")
                .defineInRange("minPlayers", 3, 2, 1000);
        b.pop();

        b.comment("Decorated Christmas trees (v2).").push("trees");
        // At the default 0.15, a starred tree gets presents on roughly three days in twenty.
        TREE_GIFT_CHANCE = b.comment(
                        "Chance per in-game day that a tree with a star gets presents under it after sunrise.")
                .defineInRange("giftChance", 0.15D, 0.0D, 1.0D);
        b.pop();

        b.comment("Santa's sleigh flying over the world at night (v2).").push("sleigh");
        // Defined with no comment call, so this key has no description in the file.
        SLEIGH_ENABLED = b.define("enabled", true);
        SLEIGH_NIGHT_CHANCE = b.comment("Chance per night that the sleigh flies.")
                .defineInRange("nightChance", 0.12D, 0.0D, 1.0D);
        // A value of 0 puts no gap between flights, leaving only the nightly chance.
        SLEIGH_MIN_DAYS = b.comment("Minimum in-game days between two flights.")
                .defineInRange("minDaysBetween", 3, 0, 1000);
        SLEIGH_TREE_RANGE = b.comment(
                        "The sleigh visits starred trees this close to an online player.")
                .defineInRange("treeRange", 96, 16, 512);
        b.pop();

        b.comment("Winter fun (v2).").push("winterFun");
        // Following the one-heart-per-2 rule in the text, the maximum of 20 equals ten hearts.
        PACKED_SNOWBALL_DAMAGE = b.comment("Damage of a Packed Snowball (2 = one heart).")
                .defineInRange("packedSnowballDamage", 2.0D, 0.0D, 20.0D);
        SNOWBALL_PVP = b.comment("Snowballs and Packed Snowballs can hurt players.")
                .define("snowballPvp", true);
        SNOWBALL_AUTO = b.comment(
                        "Start a snowball war on its own (every player for themselves) when enough players are online.")
                .define("autoSnowballWar", true);
        // The default of 20 minutes equals 24000 ticks at 20 ticks per second. The range goes up
        // to 1440 minutes, one real day.
        SNOWBALL_AUTO_INTERVAL = b.comment(
                        "Minutes between two automatic snowball wars.")
                .defineInRange("snowballWarIntervalMinutes", 20, 1, 1440);
        SNOWBALL_DURATION = b.comment(
                        "Minutes an automatic snowball war lasts (also the default for /xmas snowballwar).")
                .defineInRange("snowballWarMinutes", 5, 1, 60);
        // The lower bound of 2 matches a war needing at least two players.
        SNOWBALL_MIN_PLAYERS = b.comment(
                        "Players needed online for a snowball war.")
                .defineInRange("snowballWarMinPlayers", 2, 2, 100);
        // A kit of 0 hands out no snowballs. The cap of 64 is one full stack.
        SNOWBALL_KIT = b.comment(
                        "Packed Snowballs every player gets when a war starts (0 = none).")
                .defineInRange("snowballWarKit", 16, 0, 64);
        SNOWBALL_OPT_IN = b.comment(
                        "Only players who joined with /xmas snowballwar join take part (false = every online player).")
                .define("snowballWarOptIn", true);
        // 0.6 adds 60 percent, and the maximum of 3.0 adds 300 percent.
        SKATE_SPEED_BONUS = b.comment(
                        "Extra speed on ice with Ice Skates (0.6 = +60%).")
                .defineInRange("skateSpeedBonus", 0.6D, 0.0D, 3.0D);
        // A radius of 0 keeps the blessing to the player who eats the feast.
        FEAST_SHARE_RADIUS = b.comment(
                        "Players this close to someone eating the Christmas Feast share its blessing.")
                .defineInRange("feastShareRadius", 8.0D, 0.0D, 64.0D);
        REINDEER_FLIGHT = b.comment(
                        "Reindeer can fly when the rider carries a Sleigh Bell.")
                .define("reindeerFlight", true);
        b.pop();

        b.comment("Snow cover (v2).").push("snowCover");
        // Off by default. The key is accumulateEverywhere rather than a name based on the field.
        SNOW_ACCUMULATION = b.comment(
                        "Snow layers also build up in temperate biomes while it snows.")
                .define("accumulateEverywhere", false);
        // The range 1 to 8 follows the game's snow-layer block, where eight layers make a full
        // block.
        SNOW_MAX_LAYERS = b.comment(
                        "Highest layer count reached in temperate biomes.")
                .defineInRange("maxLayers", 2, 1, 8);
        b.pop();

        // Runs last so the spec holds every setting defined above. All static final fields are
        // assigned by this point, which Java requires before the initializer ends.
        SPEC = b.build();
    }

    /**
     * The class holds only static handles, so the private constructor prevents instances from
     * being created.
     */
    private ServerConfig() {
    }
}
