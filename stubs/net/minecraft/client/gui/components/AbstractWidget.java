package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's AbstractWidget: bounds, message, active flag and mouse clicks. */
public abstract class AbstractWidget {
    public boolean active = true;
    protected final Font font = Minecraft.getInstance().font;
    protected int width;
    protected int height;
    private final int x;
    private final int y;
    private final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public Component getMessage() { return message; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Any mouse button counts here; the game's widget reacts only to a valid button, the left
        // one by default, and also checks visibility.
        if (!active || !isMouseOver(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}

    public boolean charTyped(char c, int modifiers) { return false; }

    public abstract void render(GuiGraphics g, int mouseX, int mouseY, float partialTick);
}
