// Stand-in for the game's advancement (the game is not served here): only its rewards.
package net.minecraft.advancements;

public record Advancement(AdvancementRewards rewards) {
}
