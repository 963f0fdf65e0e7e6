package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

/** Stand-in for the game's RegistryAccess: the registries by their keys. */
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }

    public <E> Registry<E> add(Registry<E> registry) {
        registries.put(registry.key(), registry);
        return registry;
    }

    /**
     * Nothing is frozen here, so add still works on this type, unlike the game's frozen access.
     */
    public static class Frozen extends RegistryAccess {}
}
