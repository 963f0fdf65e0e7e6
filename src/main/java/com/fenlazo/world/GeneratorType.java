package com.fenlazo.world;

/** The kind of generator a custom dimension is built with. */
public enum GeneratorType {
    /** Empty world ("minecraft:the_void" flat preset). */
    VOID,
    /** Vanilla overworld. */
    NORMAL,
    /** Vanilla superflat. */
    FLAT,
    /** Amplified terrain. */
    AMPLIFIED,
    /** Large-biomes terrain. */
    LARGE_BIOMES,
    /** Vanilla nether. */
    NETHER,
    /** Vanilla end. */
    END,
    /** Any loaded worldgen preset id. */
    PRESET,
    /** A built-in noise generator (e.g. {@code minecraft:overworld}) with an optional biome-source preset. */
    NOISE,
    /** Reuse an already-loaded dimension/stem as the base generator. */
    STEM
}
