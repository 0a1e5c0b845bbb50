/*
 * Common mod entry point: attaches the effect register and a payload registration listener to the
 * mod event bus, and subscribes the smash and brainwash handlers to the game event bus. The effect
 * register must be attached here, or the effect holders never resolve.
 */
package com.cyvenia.cyvenia;

import com.cyvenia.cyvenia.network.SmashChargePayload;
import com.cyvenia.cyvenia.smash.BrainwashedHandler;
import com.cyvenia.cyvenia.smash.ShovelSmashHandler;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(CyveniaMod.MOD_ID)
public class CyveniaMod {
    public static final String MOD_ID = "cyvenia";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CyveniaMod(IEventBus modEventBus) {
        CyveniaEffects.EFFECTS.register(modEventBus);
        modEventBus.addListener(this::registerPayloads);

        NeoForge.EVENT_BUS.register(ShovelSmashHandler.class);
        NeoForge.EVENT_BUS.register(BrainwashedHandler.class);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Payloads in this namespace are registered under version "2", and that version string has
        // to match between client and server for the channel.
        PayloadRegistrar registrar = event.registrar(MOD_ID).versioned("2");
        // playToServer lets only clients send this payload, and its handler receives it on the
        // server.
        registrar.playToServer(SmashChargePayload.TYPE, SmashChargePayload.STREAM_CODEC,
                SmashChargePayload::handle);
    }
}
