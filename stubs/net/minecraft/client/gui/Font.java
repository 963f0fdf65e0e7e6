package net.minecraft.client.gui;

/** Stand-in for the game's Font: every glyph is 6 pixels wide. */
public class Font {
    public int width(String text) { return text.length() * 6; }
}
