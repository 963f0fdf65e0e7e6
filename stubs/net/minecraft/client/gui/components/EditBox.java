package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's EditBox: a line of text no longer than its max length; typing appends. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() { return value; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void setMaxLength(int length) {
        maxLength = length;
        setValue(value);
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!active) return false;
        // Appends at the end; the game's box inserts at the cursor, drops disallowed characters
        // and needs focus.
        setValue(value + c);
        return true;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.drawString(font, "[" + value + "]", getX() + 4, getY() + (height - 8) / 2, 0xE0E0E0);
    }
}
