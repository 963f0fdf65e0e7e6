package com.fenlazo.client;

import com.fenlazo.net.RequestWorldsC2S;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client-only registration: the menu keybind and the tick listener that reads it. */
@Mod(value = "multiworld", dist = Dist.CLIENT)
public final class ClientSetup {

    // Unbound by default (-1)
    public static final KeyMapping OPEN_MENU = new KeyMapping(
            "key.multiworld.open_menu",
            InputConstants.Type.KEYSYM,
            -1,
            "key.categories.multiworld");

    /**
     * Loaded only on the client dist, so client classes never load on a dedicated server.
     */
    public ClientSetup(IEventBus modBus) {
        modBus.addListener(ClientSetup::onRegisterKeyMappings);
        // Client ticks are posted on the game bus, not the mod bus.
        NeoForge.EVENT_BUS.addListener(ClientSetup::onClientTick);
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_MENU);
    }

    /**
     * Each press of the key asks the server for a fresh list and the menu.
     */
    private static void onClientTick(ClientTickEvent.Post event) {
        while (OPEN_MENU.consumeClick()) {
            PacketDistributor.sendToServer(new RequestWorldsC2S(true));
        }
    }
}
