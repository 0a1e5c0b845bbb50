package com.cyvenia.cyvenia;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.Tiers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

// Loads the mod as a client once per test class (one JVM each), then a fresh world per test:
// the player at the origin looking south, a zombie 2 blocks ahead.
abstract class HostTest {
    Minecraft mc;
    MinecraftServer server;
    ServerLevel level;
    ServerPlayer player;
    Zombie zombie;

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void startWorld() {
        mc = new Minecraft();
        // An empty-handed client tick ends any charge the previous test left on the client.
        mc.tick();
        server = mc.getSingleplayerServer();
        level = server.overworld();
        player = (ServerPlayer) level.getPlayerByUUID(mc.player.getUUID());
        zombie = spawn(new Zombie(level), 0, 2);
    }

    <T extends Entity> T spawn(T entity, double x, double z) {
        entity.setPos(x, 0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    ItemStack hold(Tiers tier) {
        ItemStack shovel = new ItemStack(new ShovelItem(tier));
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, shovel);
        return shovel;
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            mc.tick();
        }
    }

    void press(int count) {
        mc.options.keyUse.setDown(true);
        ticks(count);
    }

    void release() {
        mc.options.keyUse.setDown(false);
        mc.tick();
    }

    boolean done(String namespace, String path) {
        var advancement = server.getAdvancements().get(ResourceLocation.fromNamespaceAndPath(namespace, path));
        return player.getAdvancements().getOrStartProgress(advancement).isDone();
    }
}
