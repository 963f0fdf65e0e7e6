package com.fenlazo.client;

import com.fenlazo.net.WorldEntry;

import java.util.List;

/** Client-side mirror of the server's managed-world registry, refreshed on every sync. */
public final class ClientWorldCache {

    /**
     * Public mutable statics written only by update; screens read them directly on the client
     * thread.
     */
    public static boolean canManage = false;
    public static List<WorldEntry> worlds = List.of();

    private ClientWorldCache() {}

    /**
     * The list is stored as given, not copied.
     */
    public static void update(boolean canManage, List<WorldEntry> worlds) {
        ClientWorldCache.canManage = canManage;
        ClientWorldCache.worlds = worlds;
    }
}
