/*
 * Client-to-server message that carries a single action code for a shovel charge, encoded as one
 * variable-length int. The client sends START when a charge begins and RELEASE or CANCEL when it
 * ends. handle then maps each code to the matching ShovelSmashHandler call as queued work.
 */
package com.cyvenia.cyvenia.network;

import com.cyvenia.cyvenia.CyveniaMod;
import com.cyvenia.cyvenia.smash.ShovelSmashHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client→sunucu paket: bir shovel'da charge başlangıcı / bırakma / iptal.
 * Yalnızca aksiyon tipi gönderilir.
 */
public record SmashChargePayload(int action) implements CustomPacketPayload {
    /**
     * Action codes carried in the payload's only field; handle ignores any other value.
     */
    public static final int START = 0;
    public static final int RELEASE = 1;
    public static final int CANCEL = 2;

    public static final Type<SmashChargePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(CyveniaMod.MOD_ID, "smash_charge"));

    /**
     * A VAR_INT encodes the codes 0 to 2 in a single byte each.
     */
    public static final StreamCodec<ByteBuf, SmashChargePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SmashChargePayload::action,
            SmashChargePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SmashChargePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Work whose context player is not a ServerPlayer ends without effect.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            switch (payload.action()) {
                case START -> ShovelSmashHandler.startCharge(player);
                case RELEASE -> ShovelSmashHandler.releaseSmash(player);
                case CANCEL -> ShovelSmashHandler.cancelCharge(player);
                // Unknown action codes, for example 3, are silently dropped rather than rejected.
                default -> {
                }
            }
        });
    }
}
