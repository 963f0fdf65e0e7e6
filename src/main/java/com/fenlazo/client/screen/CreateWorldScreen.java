/*
 * Dialog that gathers a world id, generator, dimension type and seed in four text boxes, then
 * sends one CreateWorldC2S with the trimmed values. Both confirm and cancel go back to the parent
 * screen instead of closing the GUI. The fields are created in init, and render draws each label
 * 10 px above its box.
 */
package com.fenlazo.client.screen;

import com.fenlazo.net.CreateWorldC2S;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/** Dialog for creating a managed world: pick an id, generator, dimension type and seed. */
public class CreateWorldScreen extends Screen {

    private static final int FIELD_WIDTH = 220;

    private final Screen parent;
    private EditBox idBox;
    private EditBox generatorBox;
    private EditBox dimTypeBox;
    private EditBox seedBox;

    public CreateWorldScreen(Screen parent) {
        super(Component.translatable("multiworld.create.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Left edge centres the fields.
        int x = width / 2 - FIELD_WIDTH / 2;
        // Each field is 18 px tall, and the 38 px step leaves room for its label. The fields land
        // at y = 46, 84, 122 and 160.
        int y = 46;
        int gap = 38;

        idBox = makeField(x, y, "multiworld.create.id");
        idBox.setMaxLength(64);
        y += gap;

        generatorBox = makeField(x, y, "multiworld.create.generator");
        // Pre-filled with "void", so the generator is sent as "void" unless the player edits it.
        generatorBox.setValue("void");
        generatorBox.setMaxLength(128);
        y += gap;

        dimTypeBox = makeField(x, y, "multiworld.create.dimtype");
        dimTypeBox.setMaxLength(64);
        y += gap;

        seedBox = makeField(x, y, "multiworld.create.seed");
        seedBox.setMaxLength(32);
        // The extra 6 px puts the button row at 160 + 44 = 204.
        y += gap + 6;

        int cx = width / 2;
        // Confirm spans cx-105..cx-5 and cancel spans cx+5..cx+105, leaving a 10 px gap centred on
        // the screen.
        addRenderableWidget(Button.builder(Component.translatable("multiworld.create.confirm"), b -> submit())
                .bounds(cx - 105, y, 100, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("multiworld.create.cancel"), b -> onClose())
                .bounds(cx + 5, y, 100, 20).build());

        setInitialFocus(idBox);
    }

    private EditBox makeField(int x, int y, String key) {
        EditBox box = new EditBox(font, x, y, FIELD_WIDTH, 18, Component.translatable(key));
        addRenderableWidget(box);
        return box;
    }

    private void submit() {
        String id = idBox.getValue().trim();
        // With a blank id nothing is sent and the dialog stays open. The other fields can be empty
        // and are then sent as empty strings.
        if (id.isEmpty()) {
            return;
        }
        PacketDistributor.sendToServer(new CreateWorldC2S(id,
                generatorBox.getValue().trim(),
                dimTypeBox.getValue().trim(),
                seedBox.getValue().trim()));
        // Returns to the parent right after sending, without waiting for any reply from the
        // server.
        onClose();
    }

    @Override
    public void onClose() {
        // Overridden so Escape and Cancel restore the parent screen, which is MultiWorldScreen
        // when opened from its Create button.
        minecraft.setScreen(parent);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, so the title and labels drawn after them sit on top.
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(font, title, width / 2, 18, 0xFFFFFF);
        drawLabel(g, idBox, "multiworld.create.id");
        drawLabel(g, generatorBox, "multiworld.create.generator");
        drawLabel(g, dimTypeBox, "multiworld.create.dimtype");
        drawLabel(g, seedBox, "multiworld.create.seed");
    }

    private void drawLabel(GuiGraphics g, EditBox box, String key) {
        g.drawString(font, Component.translatable(key), box.getX(), box.getY() - 10, 0xA0A0A0);
    }
}
