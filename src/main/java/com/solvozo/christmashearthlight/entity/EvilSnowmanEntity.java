/*
 * Defines a hostile melee mob: its attribute map, a spawn check that defers to the standard
 * monster rule, and AI goals that pick players as targets and close in to hit them. The target
 * selector chooses whom to chase, and the melee goal in the goal selector then walks to that
 * target and strikes it.
 */
package com.solvozo.christmashearthlight.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** A hostile snowman of the snowy biomes that goes after players in the dark. */
public class EvilSnowmanEntity extends Monster {
    public EvilSnowmanEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Set after super, so this experience reward replaces whatever Monster set.
        this.xpReward = 5;
    }

    /**
     * Starts from the shared monster attributes and overrides four of them; the follow range of 24
     * blocks caps how far the targeting goals search for a player.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.25D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D)
                .add(Attributes.FOLLOW_RANGE, 24.0D);
    }

    /** The usual monster rule: not on peaceful, on solid ground, in the dark. */
    public static boolean checkEvilSnowmanSpawnRules(EntityType<EvilSnowmanEntity> type, ServerLevelAccessor level,
                                                     EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return Monster.checkMonsterSpawnRules(type, level, reason, pos, random);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals compete, so staying afloat comes before attacking, and
        // strolling and looking around run only when nothing above them is active.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // The false flag means the chase is not kept up once the target is out of sight.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0D, false));
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Retaliation at priority 1 outranks this, so an attacker is targeted before the nearest
        // player; true requires line of sight before a player is picked.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }
}
