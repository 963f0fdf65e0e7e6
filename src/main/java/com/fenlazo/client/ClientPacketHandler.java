/*
 * Runs server-to-client payload actions on the client. A sync overwrites ClientWorldCache and
 * rebuilds the menu if it is open, and openMenu shows a fresh menu that reads from that cache.
 */
package com.fenlazo.client;

import com.fenlazo.client.screen.MultiWorldScreen;
import com.fenlazo.net.SyncWorldsS2C;

import net.minecraft.client.Minecraft;

/** Client-side handlers for S2C payloads. */
public final class ClientPacketHandler {

    private ClientPacketHandler() {}

    public static void handleSync(SyncWorldsS2C msg) {
        ClientWorldCache.update(msg.canManage(), msg.worlds());
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen instanceof MultiWorldScreen screen) {
            screen.refresh();
        }
    }

    public static void openMenu() {
        Minecraft.getInstance().setScreen(new MultiWorldScreen());
    }
}
