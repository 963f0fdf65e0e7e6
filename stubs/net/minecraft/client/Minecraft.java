package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Stand-in for the game's client: its open screen, key mappings and ticks, on a 427x240 scaled window. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public final Map<String, KeyMapping> keyMappings = new LinkedHashMap<>();
    @Nullable
    public Screen screen;
    /** Stand-in: the server's entity of the local player, which the stand-in network addresses. */
    @Nullable
    public ServerPlayer player;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }

    public void tick() {
        // Posts only Post; the game also posts ClientTickEvent.Pre first.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
