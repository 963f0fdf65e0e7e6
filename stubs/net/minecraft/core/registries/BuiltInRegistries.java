package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

/** Stand-in for the game's BuiltInRegistries: a few vanilla blocks. */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);

    static {
        // Only these eight block ids are registered.
        for (String id : new String[] {"air", "stone", "glass", "dirt", "grass_block", "bedrock", "cobblestone", "oak_planks"}) {
            BLOCK.register(id, new Block());
        }
    }

    private BuiltInRegistries() {}
}
