/*
 * Scrollable single-selection list with one Row per WorldEntry. setEntries replaces every row,
 * select finds a row by world id, and getSelectedWorld unwraps the selected row to its entry or
 * null. Rows draw the id on one line and a status line below it.
 */
package com.fenlazo.client.screen;

import com.fenlazo.net.WorldEntry;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class WorldListWidget extends ObjectSelectionList<WorldListWidget.Row> {

    private final Font font;

    public WorldListWidget(Minecraft mc, int width, int height, int top, int itemHeight) {
        super(mc, width, height, top, itemHeight);
        this.font = mc.font;
    }

    public void setEntries(List<WorldEntry> worlds) {
        clearEntries();
        for (WorldEntry world : worlds) {
            addEntry(new Row(world));
        }
    }

    /**
     * Selects the first row whose id matches. If none matches, the current selection is left as it
     * is.
     */
    public void select(ResourceLocation id) {
        for (Row row : children()) {
            if (row.world.id().equals(id)) {
                setSelected(row);
                return;
            }
        }
    }

    @Nullable
    public WorldEntry getSelectedWorld() {
        Row row = getSelected();
        return row != null ? row.world : null;
    }

    @Override
    public int getRowWidth() {
        // Rows are 300 px wide, centred by the parent list.
        return 300;
    }

    @Override
    protected int getScrollbarPosition() {
        // Puts the scrollbar 160 px right of centre, 10 px past the right edge of a 300 px row.
        return this.width / 2 + 160;
    }

    public class Row extends ObjectSelectionList.Entry<Row> {

        final WorldEntry world;

        Row(WorldEntry world) {
            this.world = world;
        }

        @Override
        public Component getNarration() {
            return Component.literal(world.id().toString());
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // Any button click on a row selects it, and returning true marks the click as handled.
            WorldListWidget.this.setSelected(this);
            return true;
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            g.drawString(WorldListWidget.this.font, world.id().toString(), left + 4, top + 3, 0xFFFFFF);
            // For generator "void", not loaded and 2 players, this gives "void  (unloaded)   -   2
            // player(s)". The id line at top+3 and this line at top+14 fit the 26 px rows.
            String sub = world.generator() + (world.loaded() ? "" : "  (unloaded)")
                    + "   -   " + world.players() + " player(s)";
            g.drawString(WorldListWidget.this.font, sub, left + 4, top + 14, 0xA0A0A0);
        }
    }
}
