package net.minecraft.data.registries;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorPreset;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

/** Stand-in for the game's vanilla worldgen data: the ids the mod can name, wired as in the game. */
public final class VanillaRegistries {
    private VanillaRegistries() {}

    /**
     * Each call builds a new RegistryAccess.Frozen, where the game's createLookup gives a
     * HolderLookup.Provider.
     */
    public static RegistryAccess.Frozen createLookup() {
        RegistryAccess.Frozen access = new RegistryAccess.Frozen();
        Registry<DimensionType> types = access.add(new Registry<>(Registries.DIMENSION_TYPE));
        types.register("overworld", new DimensionType(-64, 384));
        types.register("overworld_caves", new DimensionType(-64, 384));
        types.register("the_nether", new DimensionType(0, 256));
        types.register("the_end", new DimensionType(0, 256));
        Registry<NoiseGeneratorSettings> noise = access.add(new Registry<>(Registries.NOISE_SETTINGS));
        for (String id : List.of("overworld", "large_biomes", "amplified", "nether", "end", "caves", "floating_islands")) {
            noise.register(id, new NoiseGeneratorSettings());
        }
        Registry<Biome> biomes = access.add(new Registry<>(Registries.BIOME));
        // Only these six biomes are registered, so any other biome id is missing from this lookup.
        for (String id : List.of("plains", "desert", "forest", "the_void", "nether_wastes", "the_end")) {
            biomes.register(id, new Biome());
        }
        Registry<MultiNoiseBiomeSourceParameterList> params =
                access.add(new Registry<>(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST));
        params.register("overworld", new MultiNoiseBiomeSourceParameterList());
        params.register("nether", new MultiNoiseBiomeSourceParameterList());
        Registry<FlatLevelGeneratorPreset> flats = access.add(new Registry<>(Registries.FLAT_LEVEL_GENERATOR_PRESET));
        FlatLevelGeneratorPreset classic = flats.register("classic_flat", new FlatLevelGeneratorPreset(
                new FlatLevelGeneratorSettings(List.of(Blocks.BEDROCK, Blocks.DIRT, Blocks.DIRT, Blocks.GRASS_BLOCK))));
        flats.register("the_void", new FlatLevelGeneratorPreset(new FlatLevelGeneratorSettings(List.of(Blocks.AIR))));

        Registry<LevelStem> stems = access.add(new Registry<>(Registries.LEVEL_STEM));
        LevelStem overworld = stems.register("overworld", noiseStem(types, noise, params, "overworld", "overworld", "overworld"));
        LevelStem nether = stems.register("the_nether", noiseStem(types, noise, params, "the_nether", "nether", "nether"));
        LevelStem end = stems.register("the_end", new LevelStem(holder(types, "the_end"),
                new NoiseBasedChunkGenerator(TheEndBiomeSource.create(biomes), holder(noise, "end"))));
        Registry<WorldPreset> presets = access.add(new Registry<>(Registries.WORLD_PRESET));
        // Only four world presets are built; the game also has single_biome_surface and
        // debug_all_block_states.
        presets.register("normal", preset(overworld, nether, end));
        presets.register("flat", preset(new LevelStem(overworld.type(), new FlatLevelSource(classic.settings())), nether, end));
        presets.register("amplified", preset(noiseStem(types, noise, params, "overworld", "amplified", "overworld"), nether, end));
        presets.register("large_biomes", preset(noiseStem(types, noise, params, "overworld", "large_biomes", "overworld"), nether, end));
        return access;
    }

    private static LevelStem noiseStem(Registry<DimensionType> types, Registry<NoiseGeneratorSettings> noise,
                                       Registry<MultiNoiseBiomeSourceParameterList> params,
                                       String type, String settings, String parameters) {
        return new LevelStem(holder(types, type), new NoiseBasedChunkGenerator(
                MultiNoiseBiomeSource.createFromPreset(holder(params, parameters)), holder(noise, settings)));
    }

    private static WorldPreset preset(LevelStem overworld, LevelStem nether, LevelStem end) {
        return new WorldPreset(Map.of(LevelStem.OVERWORLD, overworld, LevelStem.NETHER, nether, LevelStem.END, end));
    }

    private static <T> Holder<T> holder(Registry<T> registry, String path) {
        return registry.getHolderOrThrow(ResourceKey.create(registry.key(), ResourceLocation.withDefaultNamespace(path)));
    }
}
