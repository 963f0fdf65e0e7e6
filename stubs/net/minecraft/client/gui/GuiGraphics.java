package net.minecraft.client.gui;

import java.io.PrintStream;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's GuiGraphics, the stand-in renderer: prints each drawn string with its place and colour. */
public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        out.printf("  (%d,%d) #%06X %s%n", x, y, color & 0xFFFFFF, text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text.getString()) / 2, y, color);
    }
}
