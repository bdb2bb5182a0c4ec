// Stand-in for authlib's player profile (authlib is not served here): a UUID and a name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
