/*
 * Grants a named criterion of an advancement to a server player, building the advancement id from
 * a namespace and a path. Every public overload only fills in the cyvenia or multiboing namespace
 * and, where it is not given, the impossible criterion, then delegates to the private
 * four-argument method.
 */
package com.cyvenia.cyvenia.smash;

import com.cyvenia.cyvenia.CyveniaMod;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Mekaniklerden tetiklenen custom advancement'ları ateşler.
 * Advancement'lar `cyvenia:` veya `multiboing:` namespace'inde durur; varsayılan
 * criterion key "impossible".
 */
public final class AdvancementHelper {
    private AdvancementHelper() {
    }

    /** `cyvenia:path` advancement'ını "impossible" criterion'u ile ateşle. */
    public static void award(ServerPlayer player, String path) {
        award(player, CyveniaMod.MOD_ID, path, "impossible");
    }

    /** `cyvenia:path` advancement'ını belirli criterion ile ateşle (örn. "brain"). */
    public static void award(ServerPlayer player, String path, String criterion) {
        award(player, CyveniaMod.MOD_ID, path, criterion);
    }

    public static void awardMultiBoing(ServerPlayer player, String path) {
        award(player, "multiboing", path, "impossible");
    }

    public static void awardMultiBoing(ServerPlayer player, String path, String criterion) {
        award(player, "multiboing", path, criterion);
    }

    private static void award(ServerPlayer player, String namespace, String path, String criterion) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        // The advancement is looked up among those the server has loaded; an id with no loaded
        // advancement is skipped silently, so a misspelled path produces no error.
        AdvancementHolder advancement = player.server.getAdvancements().get(id);
        if (advancement != null) {
            player.getAdvancements().award(advancement, criterion);
        }
    }
}
