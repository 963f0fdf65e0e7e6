package net.neoforged.fml;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Stand-in for the loader's ModContainer: one mod and the configs it registers. */
public class ModContainer {
    private final String modId;
    private final Map<String, ModConfigSpec> configs = new LinkedHashMap<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() { return modId; }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml", spec);
    }

    /** Reads each registered config from the game's config folder, as the loader does at start. */
    public void loadConfigs(Path configDir) throws IOException {
        // Every type loads from this folder, unlike NeoForge, which reads server configs per
        // world.
        for (Map.Entry<String, ModConfigSpec> e : configs.entrySet()) e.getValue().load(configDir.resolve(e.getKey()));
    }
}
