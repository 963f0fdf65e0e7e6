/*
 * Looks each block up in the registry by id, where the game registers them here.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's Blocks: the registered vanilla blocks the code names. */
public final class Blocks {
    public static final Block AIR = get("air");
    public static final Block STONE = get("stone");
    public static final Block GLASS = get("glass");
    public static final Block DIRT = get("dirt");
    public static final Block GRASS_BLOCK = get("grass_block");
    public static final Block BEDROCK = get("bedrock");

    private Blocks() {}

    private static Block get(String path) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(path));
    }
}
