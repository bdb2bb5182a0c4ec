// Stand-in for the game's path navigation (the game is not served here): pathing is not rebuilt, so a move request walks straight.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private double targetX;
    private double targetY;
    private double targetZ;
    private double speed;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetX = x;
        this.targetY = y;
        this.targetZ = z;
        this.speed = speed;
        this.moving = true;
        mob.getMoveControl().setWantedPosition(x, y, z, speed);
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public boolean isDone() {
        return !moving || mob.distanceToSqr(targetX, targetY, targetZ) < 1.0;
    }

    public void stop() {
        moving = false;
    }
}
