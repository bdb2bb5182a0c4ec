// Stand-in for the game's boat base (the game is not served here): only the vehicle collision rule the mod shares.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;

public abstract class AbstractBoat {
    private AbstractBoat() {
    }

    public static boolean canVehicleCollide(Entity vehicle, Entity other) {
        return (other.canBeCollidedWith(vehicle) || other.isPushable()) && !vehicle.isPassengerOfSameVehicle(other);
    }
}
