package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's Holder: a registry value with its key. */
public interface Holder<T> {
    T value();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {}
}
