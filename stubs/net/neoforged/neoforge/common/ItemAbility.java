// Stand-in for NeoForge's item ability.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
