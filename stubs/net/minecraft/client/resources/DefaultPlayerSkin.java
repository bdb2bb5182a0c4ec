// Stand-in for the game's default skins (the game is not served here): one of the 18 built-in skins, chosen by the player's UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

public final class DefaultPlayerSkin {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    private DefaultPlayerSkin() {
    }

    public static PlayerSkin get(UUID id) {
        int index = Math.floorMod(id.hashCode(), NAMES.length * 2);
        String model = index < NAMES.length ? "slim" : "wide";
        return new PlayerSkin(Identifier.withDefaultNamespace("textures/entity/player/" + model + "/" + NAMES[index % NAMES.length] + ".png"));
    }
}
