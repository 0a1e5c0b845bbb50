/*
 * Client-only mod entry point that subscribes the static event handlers in ShovelSmashClient to
 * the game event bus when the mod is constructed.
 */
package com.cyvenia.cyvenia;

import com.cyvenia.cyvenia.smash.ShovelSmashClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = CyveniaMod.MOD_ID, dist = Dist.CLIENT)
public class CyveniaClient {
    public CyveniaClient() {
        NeoForge.EVENT_BUS.register(ShovelSmashClient.class);
    }
}
