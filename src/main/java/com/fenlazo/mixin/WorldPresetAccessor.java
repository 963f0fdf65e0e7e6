/*
 * A Mixin accessor that reads the private dimension map of a WorldPreset, keyed by LevelStem
 * resource key.
 */
package com.fenlazo.mixin;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes a {@link WorldPreset}'s dimension map. */
@Mixin(WorldPreset.class)
public interface WorldPresetAccessor {

    @Accessor("dimensions")
    Map<ResourceKey<LevelStem>, LevelStem> multiworld$getDimensions();
}
