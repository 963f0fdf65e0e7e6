package com.fenlazo.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/** Client-only registration: the menu keybind. */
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
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_MENU);
    }
}
