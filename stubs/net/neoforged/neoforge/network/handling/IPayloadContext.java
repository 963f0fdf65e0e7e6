package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

/** Stand-in for the loader's IPayloadContext: the player at the sending or receiving end. */
@FunctionalInterface
public interface IPayloadContext {
    /**
     * NeoForge's context has more methods.
     */
    Player player();
}
