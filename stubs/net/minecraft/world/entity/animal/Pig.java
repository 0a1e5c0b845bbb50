// Stand-in for Minecraft's pig, the host's mob that is not hostile.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Pig extends Mob {
    public Pig(Level level) {
        super(level, 0.9F, 0.9F);
    }
}
