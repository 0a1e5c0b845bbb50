// Stand-in for Minecraft's data-driven registry: an entry exists when data/<ns>/<registry>/<path>.json is on the classpath.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Supplier<T> factory;
    private final Map<ResourceKey<T>, Holder<T>> holders = new ConcurrentHashMap<>();

    public Registry(Supplier<T> factory) {
        this.factory = factory;
    }

    public Optional<Holder<T>> getHolder(ResourceKey<T> key) {
        String data = "/data/" + key.location().namespace() + "/" + key.registry().path() + "/" + key.location().path() + ".json";
        if (Registry.class.getResource(data) == null) {
            return Optional.empty();
        }
        // The JSON content is ignored; Minecraft parses it into the entry.
        return Optional.of(holders.computeIfAbsent(key, k -> Holder.direct(factory.get())));
    }
}
