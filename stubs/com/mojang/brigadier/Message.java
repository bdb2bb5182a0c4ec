// Stand-in for Brigadier's Message (Brigadier is not served here): text an exception or command can carry.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
