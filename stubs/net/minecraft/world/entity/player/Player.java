// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    protected Player(Level level) {
        super(level, 0.6F, 1.8F);
    }

    // The same player on the other side: same UUID, and its hands kept in step (inventory sync).
    protected Player(Level level, Player other) {
        this(level);
        setUUID(other.getUUID());
        hands = other.hands;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    public void causeFoodExhaustion(float exhaustion) {
        // Adds on both sides and ignores invulnerability; Minecraft adds only on the server and
        // not for invulnerable players.
        foodData.addExhaustion(exhaustion);
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }
}
