package net.neoforged.fml.config;

/** Stand-in for the loader's ModConfig types. */
public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
