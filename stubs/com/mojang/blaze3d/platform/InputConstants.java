package com.mojang.blaze3d.platform;

/** Stand-in for the game's InputConstants: the kinds of key input. */
public final class InputConstants {
    /**
     * Only Type is present; the game's class also defines keys and key lookups.
     */
    public enum Type { KEYSYM, SCANCODE, MOUSE }

    private InputConstants() {}
}
