// Stand-in for Fabric API's command registration event (Fabric is not served here).
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = EventFactory.createArrayBacked(CommandRegistrationCallback.class,
            ls -> (dispatcher, registries, environment) -> {
                for (CommandRegistrationCallback l : ls) {
                    l.register(dispatcher, registries, environment);
                }
            });

    void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registries, Commands.CommandSelection environment);
}
