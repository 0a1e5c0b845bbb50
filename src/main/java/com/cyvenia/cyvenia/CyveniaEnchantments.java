/*
 * Names the mod's hardness enchantment by registry key and reads that enchantment's level on an
 * item stack from the world's enchantment registry.
 */
package com.cyvenia.cyvenia;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public final class CyveniaEnchantments {
    public static final ResourceKey<Enchantment> HARDNESS = key("hardness");

    private CyveniaEnchantments() {
    }

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT,
                ResourceLocation.fromNamespaceAndPath(CyveniaMod.MOD_ID, name));
    }

    /**
     * Looks the key up in the given world's registry on each call; if nothing is registered under
     * the key, the result is 0 rather than an error, so callers treat a missing enchantment the
     * same as an unenchanted item.
     */
    public static int getLevel(Level level, ItemStack shovel, ResourceKey<Enchantment> enchantment) {
        Registry<Enchantment> registry = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        return registry.getHolder(enchantment)
                .map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, shovel))
                .orElse(0);
    }
}
