package net.minecraft.core;

/** Stand-in for the game's HolderLookup; only the Provider type is passed around. */
public interface HolderLookup {
    interface Provider {}
}
