package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's Registry: ids to values, in registration order. */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** Stand-in: how the vanilla content is filled in. */
    public T register(String path, T value) {
        // A repeated path silently overwrites here, whereas the game's registry rejects a
        // duplicate key.
        entries.put(ResourceLocation.withDefaultNamespace(path), value);
        return value;
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Set<ResourceLocation> keySet() { return entries.keySet(); }
    public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }

    @Nullable
    public T get(ResourceLocation id) { return entries.get(id); }

    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(entries.get(id)); }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) {
        return getOptional(id.location()).map(value -> new Holder.Reference<>(id, value));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> id) {
        return getHolder(id).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + id));
    }

    public Registry<T> asLookup() { return this; }
}
