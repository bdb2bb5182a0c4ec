// Stand-in for the game's animal (the game is not served here): food, love and breeding.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public abstract boolean isFood(ItemStack stack);

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Feeding a baby does nothing here, while the game's animal speeds up its growth.
        if (isFood(stack) && getAge() == 0 && canFallInLove()) {
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            setInLove(player);
            return InteractionResult.SUCCESS;
        }
        return super.mobInteract(player, hand);
    }

    public boolean canFallInLove() {
        return inLove <= 0;
    }

    public void setInLove(Player player) {
        inLove = 600;
        if (player != null) {
            loveCause = player.getUUID();
        }
    }

    public boolean isInLove() {
        return inLove > 0;
    }

    public void resetLove() {
        inLove = 0;
    }

    public ServerPlayer getLoveCause() {
        if (loveCause == null || !(level() instanceof ServerLevel server)) {
            return null;
        }
        return server.getServer().getPlayerList().getPlayer(loveCause);
    }

    public boolean canMate(Animal other) {
        return other != this && other.getClass() == getClass() && isInLove() && other.isInLove();
    }

    /** Makes the baby of this animal and its partner and puts it in the level. */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child != null) {
            child.setBaby(true);
            child.snapTo(getX(), getY(), getZ(), 0.0F, 0.0F);
            finalizeSpawnChildFromBreeding(level, partner, child);
            level.addFreshEntity(child);
        }
    }

    /**
     * Drops no experience and awards no breeding statistic, unlike the game.
     */
    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal partner, AgeableMob child) {
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Love is not cleared while age is nonzero, unlike the game's animal.
        if (inLove > 0) {
            inLove--;
        }
    }
}
