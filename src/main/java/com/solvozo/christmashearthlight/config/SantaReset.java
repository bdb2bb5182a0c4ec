/*
 * Two reset modes as plain constants, with no behaviour attached.
 */
package com.solvozo.christmashearthlight.config;

public enum SantaReset {
    NEVER,
    EVERY_N_DAYS
}
