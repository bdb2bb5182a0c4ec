// Stand-in for Brigadier's CommandExceptionType (Brigadier is not served here): marks a kind of command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
