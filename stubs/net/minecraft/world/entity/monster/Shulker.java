// Stand-in for the game's shulker (the game is not served here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.golem.AbstractGolem;
import net.minecraft.world.level.Level;

public class Shulker extends AbstractGolem {
    public Shulker(EntityType<? extends Shulker> type, Level level) {
        super(type, level);
    }
}
