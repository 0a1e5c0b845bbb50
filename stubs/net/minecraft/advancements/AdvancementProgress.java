// Stand-in for Minecraft's progress of one player on one advancement.
package net.minecraft.advancements;

import java.util.HashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> remaining;

    public AdvancementProgress(Set<String> criteria) {
        remaining = new HashSet<>(criteria);
    }

    public boolean grantProgress(String criterion) {
        return remaining.remove(criterion);
    }

    public boolean isDone() {
        return remaining.isEmpty();
    }
}
