// Stand-in for the game's skin manager (the game is not served here): no skin server is reached, so a profile wears its default skin.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.PlayerSkin;

public class SkinManager {
    public Supplier<PlayerSkin> createLookup(GameProfile profile, boolean requireSecure) {
        return () -> DefaultPlayerSkin.get(profile.id());
    }
}
