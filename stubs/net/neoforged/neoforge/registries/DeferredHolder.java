// Stand-in for NeoForge's holder, bound when the registry event fires.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R> {
    private final ResourceKey<R> key;
    private R value;

    DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    /**
     * NeoForge resolves this from its registry; here only bind does.
     */
    void bind(R value) {
        this.value = value;
    }

    @Override
    public R value() {
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + key.location());
        }
        return value;
    }
}
