package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

/** Stand-in for the game's KeyMapping: counts presses until they are consumed. */
public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        // Type, key code and category are ignored.
        this.name = name;
    }

    public String getName() { return name; }

    /** Stand-in for the keyboard: one press of the bound key. */
    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
