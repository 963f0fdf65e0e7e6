/*
 * Holds an immutable generator choice for a custom dimension and moves it between three forms:
 * command text via parse, display text via describe, and NBT via save and load. The type decides
 * what the optional reference means: a world preset for PRESET, a stem for STEM, noise settings
 * for NOISE. biomeSource is set only for NOISE. GeneratorFactory reads these fields when the
 * dimension is built.
 */
package com.fenlazo.world;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * A generator definition that can be serialized with the world config. Built-in
 * generators carry no reference; PRESET carries a world-preset reference; STEM
 * carries a stem reference; NOISE carries a noise-settings reference and an
 * optional biome-source override.
 */
public final class GeneratorSettings {
    public final GeneratorType type;
    /**
     * Null for the built-in types; set for PRESET, STEM and NOISE.
     */
    @Nullable
    public final ResourceLocation reference;
    /**
     * Only read for NOISE; null there means the overworld biome source.
     */
    @Nullable
    public final ResourceLocation biomeSource;

    public GeneratorSettings(GeneratorType type, @Nullable ResourceLocation reference,
                             @Nullable ResourceLocation biomeSource) {
        this.type = type;
        this.reference = reference;
        this.biomeSource = biomeSource;
    }

    public static GeneratorSettings simple(GeneratorType type) {
        return new GeneratorSettings(type, null, null);
    }

    public static GeneratorSettings preset(ResourceLocation id) {
        return new GeneratorSettings(GeneratorType.PRESET, id, null);
    }

    public static GeneratorSettings stem(ResourceLocation id) {
        return new GeneratorSettings(GeneratorType.STEM, id, null);
    }

    public static GeneratorSettings noise(ResourceLocation settings, @Nullable ResourceLocation biomeSource) {
        return new GeneratorSettings(GeneratorType.NOISE, settings, biomeSource);
    }

    /**
     * Parses one of: void|normal|flat|amplified|large_biomes|nether|end|
     * preset:&lt;id&gt;|stem:&lt;id&gt;|noise:&lt;id&gt;[/&lt;biomeid&gt;].
     */
    public static GeneratorSettings parse(String raw) {
        // Input is trimmed and lowercased first, so ids in any case are accepted; prefix and
        // keyword matching run on this copy, while error messages quote the raw text.
        String s = raw.trim().toLowerCase(Locale.ROOT);
        // Used only after the prefix checks, to spot a bare namespaced id.
        int colon = s.indexOf(':');
        if (s.startsWith("preset:")) {
            return preset(parseId(s.substring("preset:".length())));
        }
        if (s.startsWith("stem:")) {
            return stem(parseId(s.substring("stem:".length())));
        }
        if (s.startsWith("noise:")) {
            // For example, "noise:minecraft:overworld/minecraft:plains" splits at the last slash
            // before the biome's namespace into settings minecraft:overworld and biome
            // minecraft:plains, so a settings path may hold slashes. With no namespace after a
            // slash, it splits at the first slash.
            String body = s.substring("noise:".length());
            // The search for a slash starts at the last colon and runs backwards. With
            // "minecraft:overworld/plains" the last colon is at index 9 with no slash before it,
            // so the result is -1 and the fallback below splits at the first slash, index 19,
            // giving settings minecraft:overworld and biome plains.
            int slash = body.lastIndexOf('/', body.lastIndexOf(':'));
            if (slash < 0) slash = body.indexOf('/');
            if (slash >= 0) {
                ResourceLocation noiseId = parseId(body.substring(0, slash));
                ResourceLocation biomeId = parseId(body.substring(slash + 1));
                return noise(noiseId, biomeId);
            }
            return noise(parseId(body), null);
        }
        // A bare namespaced id is rejected with a hint toward the preset: form.
        if (colon >= 0) {
            throw new IllegalArgumentException(
                    "Unknown generator '" + raw + "'. Did you mean preset:" + raw + " ?");
        }
        // Only the plain keyword types remain; each maps to a setting without a reference.
        return switch (s) {
            case "void" -> simple(GeneratorType.VOID);
            case "normal" -> simple(GeneratorType.NORMAL);
            case "flat" -> simple(GeneratorType.FLAT);
            case "amplified" -> simple(GeneratorType.AMPLIFIED);
            case "large_biomes" -> simple(GeneratorType.LARGE_BIOMES);
            case "nether" -> simple(GeneratorType.NETHER);
            case "end" -> simple(GeneratorType.END);
            default -> throw new IllegalArgumentException("Unknown generator '" + raw + "'.");
        };
    }

    /**
     * Turns tryParse's null for a malformed id into an IllegalArgumentException, so every parse
     * failure throws the same type; an id without a namespace parses into the minecraft namespace.
     */
    private static ResourceLocation parseId(String s) {
        ResourceLocation id = ResourceLocation.tryParse(s);
        if (id == null) {
            throw new IllegalArgumentException("Invalid id '" + s + "'.");
        }
        return id;
    }

    /** Human-readable description for listings. */
    public String describe() {
        // Output uses the same forms parse accepts, with references printed namespaced; plain
        // types print their enum name in lowercase, e.g. LARGE_BIOMES as large_biomes.
        return switch (type) {
            case PRESET -> "preset:" + reference;
            case STEM -> "stem:" + reference;
            case NOISE -> "noise:" + reference + (biomeSource != null ? "/" + biomeSource : "");
            default -> type.name().toLowerCase(Locale.ROOT);
        };
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // The type is stored by enum name, and null fields are left out of the tag.
        tag.putString("type", type.name());
        if (reference != null) tag.putString("reference", reference.toString());
        if (biomeSource != null) tag.putString("biomeSource", biomeSource.toString());
        return tag;
    }

    public static GeneratorSettings load(CompoundTag tag) {
        GeneratorType type;
        try {
            // A missing type tag reads as an empty string, which valueOf rejects just like an
            // unknown name, so both cases load as NORMAL.
            type = GeneratorType.valueOf(tag.getString("type"));
        } catch (IllegalArgumentException e) {
            type = GeneratorType.NORMAL;
        }
        // A malformed stored id loads as null, which GeneratorFactory rejects later for the types
        // that need a reference.
        ResourceLocation reference = tag.contains("reference") ? ResourceLocation.tryParse(tag.getString("reference")) : null;
        ResourceLocation biomeSource = tag.contains("biomeSource") ? ResourceLocation.tryParse(tag.getString("biomeSource")) : null;
        return new GeneratorSettings(type, reference, biomeSource);
    }

    @Override
    public String toString() {
        // Listings and logs show the same text as describe.
        return describe();
    }
}
