/*
 * Turns a GeneratorSettings into a LevelStem, pairing a dimension type with a chunk generator and
 * resolving every id through the registries of the running server. VOID and NOISE build a fresh
 * generator, STEM copies the generator of a registered stem, and every other type is mapped by
 * resolvePreset to a world preset plus a stem key, whose stem's generator is copied. A non-null
 * dimTypeOverride always replaces the dimension type. Without one, VOID and NOISE fall back to
 * minecraft:overworld and the other types keep the source stem's type. Missing or unknown ids end
 * in an exception, mostly IllegalArgumentException, so nothing half-built is returned.
 */
package com.fenlazo.world;

import com.fenlazo.mixin.WorldPresetAccessor;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSource;
import net.minecraft.world.level.biome.MultiNoiseBiomeSourceParameterList;
import net.minecraft.world.level.biome.TheEndBiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseGeneratorSettings;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorPreset;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

/**
 * Build a {@link LevelStem} for any generator type, resolving the registries
 * off a live {@link MinecraftServer}. Every generator reuses an existing
 * {@link ChunkGenerator} type.
 */
public final class GeneratorFactory {

    private GeneratorFactory() {}

    public static LevelStem build(MinecraftServer server, GeneratorSettings gen,
                                  @Nullable ResourceLocation dimTypeOverride, long seed) {
        // The frozen registry view is the only source of lookups, so only ids loaded on this
        // server can resolve.
        RegistryAccess.Frozen ra = server.registryAccess();

        // Three types return from inside the switch; the rest leave it and take the preset path
        // below.
        switch (gen.type) {
            case VOID -> {
                ChunkGenerator chunkGen = buildVoid(ra);
                // A void generator carries no dimension type of its own, so the overworld type is
                // used unless overridden.
                Holder<DimensionType> dimType = resolveDimType(ra, dimTypeOverride != null ? dimTypeOverride : mc("overworld"));
                return new LevelStem(dimType, chunkGen);
            }
            case NOISE -> {
                ChunkGenerator chunkGen = buildNoise(ra, gen);
                Holder<DimensionType> dimType = resolveDimType(ra, dimTypeOverride != null ? dimTypeOverride : mc("overworld"));
                return new LevelStem(dimType, chunkGen);
            }
            case STEM -> {
                LevelStem src = requireStem(ra, gen.reference);
                // Only the dimension type may change; the source stem's generator object is handed
                // to the new stem as it is, not rebuilt.
                Holder<DimensionType> dimType = dimTypeOverride != null
                        ? resolveDimType(ra, dimTypeOverride) : src.type();
                return new LevelStem(dimType, src.generator());
            }
            // Reached by the preset-backed types, whose mapping lives in resolvePreset.
            default -> { /* preset-backed */ }
        }

        // The default branch of resolvePreset only catches VOID, NOISE and STEM, which build has
        // already returned for.
        ResolvedPreset resolved = resolvePreset(gen);
        LevelStem src = extractStem(ra, resolved.presetId, resolved.stemKey);
        Holder<DimensionType> dimType = dimTypeOverride != null
                ? resolveDimType(ra, dimTypeOverride) : src.type();
        return new LevelStem(dimType, src.generator());
    }

    // ---- Preset-backed generators ----------------------------------------

    private record ResolvedPreset(ResourceLocation presetId, ResourceKey<LevelStem> stemKey) {}

    /**
     * NETHER and END take the nether and end stems of the minecraft:normal preset rather than a
     * preset of their own. PRESET uses the user's reference with the overworld stem.
     */
    private static ResolvedPreset resolvePreset(GeneratorSettings gen) {
        return switch (gen.type) {
            case NORMAL -> new ResolvedPreset(mc("normal"), LevelStem.OVERWORLD);
            case FLAT -> new ResolvedPreset(mc("flat"), LevelStem.OVERWORLD);
            case AMPLIFIED -> new ResolvedPreset(mc("amplified"), LevelStem.OVERWORLD);
            case LARGE_BIOMES -> new ResolvedPreset(mc("large_biomes"), LevelStem.OVERWORLD);
            case NETHER -> new ResolvedPreset(mc("normal"), LevelStem.NETHER);
            case END -> new ResolvedPreset(mc("normal"), LevelStem.END);
            case PRESET -> new ResolvedPreset(gen.reference, LevelStem.OVERWORLD);
            default -> throw new IllegalStateException("Not a preset-backed generator: " + gen.type);
        };
    }

    private static LevelStem extractStem(RegistryAccess ra, ResourceLocation presetId, ResourceKey<LevelStem> stemKey) {
        // Only PRESET can pass a null id here, when its reference was absent or failed to parse on
        // load.
        if (presetId == null) {
            throw new IllegalArgumentException("Missing world preset id");
        }
        Registry<WorldPreset> reg = ra.registryOrThrow(Registries.WORLD_PRESET);
        WorldPreset preset = reg.getOptional(presetId).orElseThrow(
                () -> new IllegalArgumentException("Unknown world preset: " + presetId));

        Map<ResourceKey<LevelStem>, LevelStem> dims = ((WorldPresetAccessor) preset).multiworld$getDimensions();
        LevelStem stem = dims.get(stemKey);
        // If the preset lacks the requested stem, its overworld stem is used instead; the error
        // below is raised only when both are missing.
        if (stem == null) stem = dims.get(LevelStem.OVERWORLD);
        if (stem == null) {
            throw new IllegalArgumentException("World preset " + presetId + " has no usable dimension stem");
        }
        return stem;
    }

    // ---- Void -------------------------------------------------------------

    private static ChunkGenerator buildVoid(RegistryAccess ra) {
        // Void is built from the minecraft:the_void flat preset's settings, so it depends on that
        // preset being registered.
        Registry<FlatLevelGeneratorPreset> reg = ra.registryOrThrow(Registries.FLAT_LEVEL_GENERATOR_PRESET);
        FlatLevelGeneratorPreset voidPreset = reg.getOptional(mc("the_void")).orElseThrow(
                () -> new IllegalArgumentException("Void generator unavailable: minecraft:the_void flat preset not found"));
        return new FlatLevelSource(voidPreset.settings());
    }

    // ---- STEM -------------------------------------------------------------

    private static LevelStem requireStem(RegistryAccess ra, @Nullable ResourceLocation id) {
        // A STEM setting without a reference cannot name a source stem.
        if (id == null) {
            throw new IllegalArgumentException("Missing stem id");
        }
        Registry<LevelStem> reg = ra.registryOrThrow(Registries.LEVEL_STEM);
        return reg.getOptional(id).orElseThrow(
                () -> new IllegalArgumentException("No loaded dimension/stem with id: " + id));
    }

    // ---- Built-in NOISE ---------------------------------------------------

    private static ChunkGenerator buildNoise(RegistryAccess ra, GeneratorSettings gen) {
        // For NOISE the reference holds the noise-settings id; getHolderOrThrow fails when that id
        // is not registered.
        if (gen.reference == null) {
            throw new IllegalArgumentException("Missing noise settings id");
        }
        Registry<NoiseGeneratorSettings> noiseReg = ra.registryOrThrow(Registries.NOISE_SETTINGS);
        Holder<NoiseGeneratorSettings> settings = noiseReg.getHolderOrThrow(
                ResourceKey.create(Registries.NOISE_SETTINGS, gen.reference));

        BiomeSource biomeSource = buildBiomeSource(ra, gen.biomeSource);
        return new NoiseBasedChunkGenerator(biomeSource, settings);
    }

    /**
     * Resolution order for the biome source: a null request becomes minecraft:overworld;
     * minecraft:the_end gets the end biome source; an id matching a multi-noise parameter list
     * builds that preset; any other id must name a single biome. For example, minecraft:plains,
     * assuming no parameter list has that id, gives a FixedBiomeSource that fills the whole
     * dimension with plains.
     */
    private static BiomeSource buildBiomeSource(RegistryAccess ra, @Nullable ResourceLocation requested) {
        Registry<Biome> biomeReg = ra.registryOrThrow(Registries.BIOME);
        ResourceLocation id = requested != null ? requested : mc("overworld");

        // The end's biome source is not a multi-noise parameter list, so it is checked for before
        // that lookup.
        if (id.equals(mc("the_end"))) {
            return TheEndBiomeSource.create(biomeReg.asLookup());
        }

        Registry<MultiNoiseBiomeSourceParameterList> paramReg =
                ra.registryOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST);
        Optional<Holder.Reference<MultiNoiseBiomeSourceParameterList>> preset =
                paramReg.getHolder(ResourceKey.create(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST, id));
        if (preset.isPresent()) {
            return MultiNoiseBiomeSource.createFromPreset(preset.get());
        }

        // Throws when the id is neither a parameter list nor a biome.
        Holder<Biome> biome = biomeReg.getHolderOrThrow(ResourceKey.create(Registries.BIOME, id));
        return new FixedBiomeSource(biome);
    }

    // ---- DimensionType ----------------------------------------------------

    private static Holder<DimensionType> resolveDimType(RegistryAccess ra, ResourceLocation id) {
        Registry<DimensionType> reg = ra.registryOrThrow(Registries.DIMENSION_TYPE);
        // Throws when the dimension type id is not registered.
        return reg.getHolderOrThrow(ResourceKey.create(Registries.DIMENSION_TYPE, id));
    }

    /**
     * Puts a bare path in the minecraft namespace; mc("overworld") gives minecraft:overworld.
     */
    private static ResourceLocation mc(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }
}
