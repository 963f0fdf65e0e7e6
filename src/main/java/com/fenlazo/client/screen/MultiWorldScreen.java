/*
 * Main world menu, built from ClientWorldCache each time init runs. It shows a WorldListWidget
 * with a button row of Teleport and Close, plus Create and Delete only when the cache says the
 * player may manage worlds. Buttons send C2S packets or open child screens that return here.
 * refresh rebuilds everything after a sync and keeps the selection by world id. render recomputes
 * which buttons are enabled on every frame.
 */
package com.fenlazo.client.screen;

import com.fenlazo.client.ClientWorldCache;
import com.fenlazo.net.DeleteWorldC2S;
import com.fenlazo.net.TeleportC2S;
import com.fenlazo.net.WorldEntry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Main menu: lists every managed world (loaded level / generator). Select one
 * and press Teleport to jump there; players who may manage worlds also get Create / Delete.
 */
public class MultiWorldScreen extends Screen {

    private WorldListWidget list;
    private Button teleportBtn;
    private Button deleteBtn;

    public MultiWorldScreen() {
        super(Component.translatable("multiworld.screen.title"));
    }

    @Override
    protected void init() {
        // The list height is height - 76, starting at y = 32. That leaves a 32 px header for the
        // title and a 44 px footer for the buttons, with 26 px rows for the two text lines per
        // world.
        list = new WorldListWidget(minecraft, width, height - 32 - 44, 32, 26);
        list.setEntries(ClientWorldCache.worlds);
        addRenderableWidget(list);

        // The four buttons cover cx-205..cx-105, cx-100..cx, cx+5..cx+105 and cx+110..cx+205, a
        // row 410 px wide centred on the screen.
        int y = height - 34;
        int cx = width / 2;

        teleportBtn = Button.builder(Component.translatable("multiworld.screen.teleport"), b -> teleportSelected())
                .bounds(cx - 205, y, 100, 20).build();
        addRenderableWidget(teleportBtn);

        // Without this permission deleteBtn stays null, which is why render checks it before
        // touching it.
        if (ClientWorldCache.canManage) {
            addRenderableWidget(Button.builder(Component.translatable("multiworld.screen.create"), b -> openCreate())
                    .bounds(cx - 100, y, 100, 20).build());

            deleteBtn = Button.builder(Component.translatable("multiworld.screen.delete"), b -> deleteSelected())
                    .bounds(cx + 5, y, 100, 20).build();
            addRenderableWidget(deleteBtn);
        }

        addRenderableWidget(Button.builder(Component.translatable("multiworld.screen.close"), b -> onClose())
                .bounds(cx + 110, y, 95, 20).build());
    }

    /** Called when a sync packet arrives while this screen is open. */
    public void refresh() {
        // Read before rebuildWidgets, because the rebuild creates a new list with new rows. The
        // old selection is then restored by id, and if that world is gone from the sync, select
        // matches nothing and no row is selected.
        WorldEntry selected = list.getSelectedWorld();
        rebuildWidgets();
        if (selected != null) {
            list.select(selected.id());
        }
    }

    private void teleportSelected() {
        WorldEntry sel = list.getSelectedWorld();
        if (sel != null) {
            PacketDistributor.sendToServer(new TeleportC2S(sel.id()));
            // The menu closes as soon as the request is sent, whatever the server then does.
            onClose();
        }
    }

    private void deleteSelected() {
        WorldEntry sel = list.getSelectedWorld();
        // Unmanaged worlds are never deleted from here, matching the rule render uses to enable
        // the Delete button.
        if (sel == null || !sel.managed()) {
            return;
        }
        // The confirm dialog replaces this screen. Either answer sets this screen again, and init
        // then rebuilds the list from the current cache.
        minecraft.setScreen(new ConfirmScreen(confirmed -> {
            if (confirmed) {
                PacketDistributor.sendToServer(new DeleteWorldC2S(sel.id(), false));
            }
            minecraft.setScreen(this);
        }, Component.translatable("multiworld.delete.confirm.title", sel.id().toString()),
                Component.translatable("multiworld.delete.confirm.message"),
                Component.translatable("multiworld.delete.confirm.yes"),
                Component.translatable("multiworld.delete.confirm.no")));
    }

    private void openCreate() {
        minecraft.setScreen(new CreateWorldScreen(this));
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, title, width / 2, 12, 0xFFFFFF);

        WorldEntry selected = list.getSelectedWorld();
        // Recomputed every frame, so the button states follow clicks in the list without any
        // selection listener.
        teleportBtn.active = selected != null;
        if (deleteBtn != null) {
            deleteBtn.active = selected != null && selected.managed();
        }

        if (ClientWorldCache.worlds.isEmpty()) {
            g.drawCenteredString(font, Component.translatable("multiworld.screen.empty"),
                    width / 2, height / 2 - 10, 0xA0A0A0);
        }
        if (!ClientWorldCache.canManage) {
            // Drawn at height - 48, just above the button row at height - 34.
            g.drawCenteredString(font, Component.translatable("multiworld.screen.no_permission"),
                    width / 2, height - 48, 0x808080);
        }
    }
}
