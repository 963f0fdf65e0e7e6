package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for the game's ObjectSelectionList: rows of a fixed height, one selected; a click goes to its row. */
public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> children = new ArrayList<>();
    private final int itemHeight;
    @Nullable
    private E selected;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }

    protected void clearEntries() {
        children.clear();
        selected = null;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public void setSelected(@Nullable E entry) { selected = entry; }

    @Nullable
    public E getSelected() { return selected; }

    public int getRowWidth() { return 220; }

    public int getRowLeft() { return getX() + width / 2 - getRowWidth() / 2 + 2; }

    protected int getScrollbarPosition() { return width / 2 + 124; }

    private int rowTop(int index) { return getY() + 4 + index * itemHeight; }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY) || mouseX < getRowLeft() || mouseX > getRowLeft() + getRowWidth()) return false;
        int index = (int) Math.floor((mouseY - getY() - 4) / itemHeight);
        // Only the entry's own mouseClicked runs; the game's list also makes the clicked entry its
        // focused child.
        return index >= 0 && index < children.size() && children.get(index).mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Rows past the bottom are skipped rather than scrolled to, since this stub has no scroll
        // offset, unlike the game's list.
        for (int i = 0; i < children.size() && rowTop(i) + itemHeight <= getY() + height; i++) {
            boolean hovering = mouseY >= rowTop(i) && mouseY < rowTop(i) + itemHeight;
            children.get(i).render(g, i, rowTop(i), getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY, hovering, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract Component getNarration();

        public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

        public abstract void render(GuiGraphics g, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);
    }
}
