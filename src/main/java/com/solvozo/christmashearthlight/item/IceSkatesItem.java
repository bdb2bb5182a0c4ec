/*
 * Boots that speed the wearer up while standing on ice. tickSkater compares the current skating
 * condition with whether the speed modifier is present, adding it on entry and removing it on
 * exit, so the bonus never stacks. The bonus is only removed when tickSkater runs and finds the
 * condition false, so callers must keep calling it every tick for any entity that could wear the
 * boots. On the client it also sheds snowflake particles while the skater moves.
 */
package com.solvozo.christmashearthlight.item;

import com.solvozo.christmashearthlight.config.ServerConfig;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.equipment.ArmorType;

/**
 * Winter boots. The glide on ice is a conditional attribute applied while the wearer stands on
 * an ice-tagged block in skates, and removed as soon as that no longer holds.
 */
public class IceSkatesItem extends Item {
    /**
     * Fixed modifier id; whether a modifier exists under this id is how tickSkater tells that the
     * bonus is already active.
     */
    private static final Identifier SKATING =
            Identifier.fromNamespaceAndPath("christmas_hearthlight", "ice_skating");

    public IceSkatesItem(Item.Properties properties) {
        super(properties.humanoidArmor(ModArmorMaterials.ICE_SKATES, ArmorType.BOOTS).durability(260));
    }

    /** Applies or removes the skating speed bonus, and spawns snowflakes on the client while gliding. */
    public static void tickSkater(LivingEntity entity) {
        AttributeInstance speed = entity.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }
        boolean skating = entity.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof IceSkatesItem
                && entity.onGround() && onIce(entity);
        // The modifier is added only when absent and removed only when present; adding a second
        // modifier with the same id would be rejected, and checking first makes an unchanged tick
        // do nothing.
        AttributeModifier current = speed.getModifier(SKATING);
        if (skating && current == null) {
            // ADD_MULTIPLIED_BASE scales base speed, so a bonus of 0.5 on a base of 0.1 adds 0.05.
            // The config value is read only when the modifier is added, so a change takes effect
            // the next time the skater steps onto ice.
            speed.addTransientModifier(new AttributeModifier(SKATING,
                    ServerConfig.SKATE_SPEED_BONUS.get(), AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        } else if (!skating && current != null) {
            speed.removeModifier(SKATING);
        }
        if (skating && entity.level().isClientSide() && entity.getDeltaMovement().horizontalDistanceSqr() > 0.01
                && entity.getRandom().nextInt(3) == 0) {
            entity.level().addParticle(ParticleTypes.SNOWFLAKE, entity.getX(), entity.getY() + 0.05, entity.getZ(),
                    0.0, 0.02, 0.0);
        }
    }

    private static boolean onIce(Entity entity) {
        // Probes 0.1 below the feet so the block under the entity is tested, not the one it stands
        // in.
        BlockPos below = BlockPos.containing(entity.getX(), entity.getY() - 0.1, entity.getZ());
        return entity.level().getBlockState(below).is(BlockTags.ICE);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        tooltip.accept(Component.translatable("tooltip.christmas_hearthlight.ice_skates")
                .withStyle(ChatFormatting.AQUA));
    }
}
