/*
 * Two values that name the side the code runs on: client or dedicated server.
 */
package com.solvozo.christmashearthlight.platform;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
