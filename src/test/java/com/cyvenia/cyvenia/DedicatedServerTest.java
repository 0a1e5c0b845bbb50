/*
 * Loads the mod as a dedicated server and checks that its shared registrations exist: the squished
 * effect and version "2" of the charge payload. A client built in the same JVM then holds an iron
 * shovel with the use key down for two ticks. It starts no server charge, because nothing on the
 * client sends the charge payload.
 */
package com.cyvenia.cyvenia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.cyvenia.cyvenia.network.SmashChargePayload;
import com.cyvenia.cyvenia.smash.ShovelSmashHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class DedicatedServerTest {
    @Test
    void dedicatedServerLoadsTheModWithoutItsClientPart() throws Exception {
        // This class does not extend HostTest, so in this JVM the mod is loaded only for the
        // dedicated server.
        ModLoader.load(Dist.DEDICATED_SERVER);
        assertNotNull(CyveniaEffects.squished().value());
        assertEquals("2", PayloadRegistrar.playToServer(SmashChargePayload.TYPE.id()).version());

        // A client probe in the same JVM: the use key reaches no client handler, right-click still the server's.
        Minecraft minecraft = new Minecraft();
        minecraft.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new ShovelItem(Tiers.IRON)));
        minecraft.options.keyUse.setDown(true);
        minecraft.tick();
        minecraft.tick();
        // In ClientJobsTest, with the client part loaded, two held ticks are enough to start a
        // charge.
        assertFalse(ShovelSmashHandler.isCharging(minecraft.player));
        assertFalse(minecraft.startUseItem(false));
    }
}
