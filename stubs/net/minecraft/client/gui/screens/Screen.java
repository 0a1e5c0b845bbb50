// Stand-in for Minecraft's open screen.
package net.minecraft.client.gui.screens;

public class Screen {
}
