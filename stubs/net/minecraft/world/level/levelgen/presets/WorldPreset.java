package net.minecraft.world.level.levelgen.presets;

import com.fenlazo.mixin.WorldPresetAccessor;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;

/** Stand-in for the game's WorldPreset; implements the mod's accessor itself in place of Mixin. */
public class WorldPreset implements WorldPresetAccessor {
    private final Map<ResourceKey<LevelStem>, LevelStem> dimensions;

    public WorldPreset(Map<ResourceKey<LevelStem>, LevelStem> dimensions) {
        this.dimensions = dimensions;
    }

    @Override
    public Map<ResourceKey<LevelStem>, LevelStem> multiworld$getDimensions() { return dimensions; }
}
