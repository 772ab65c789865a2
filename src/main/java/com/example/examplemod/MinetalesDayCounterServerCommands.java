/*
 * Registers the /minetales command tree. It has an about subcommand that replies with an author
 * credit, and a daycounter serverday subcommand that resets the world day counter and pushes it to
 * every connected client. Both register calls start from the same minetales literal, which
 * Brigadier merges into one node.
 */
package com.example.examplemod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public final class MinetalesDayCounterServerCommands {

    private MinetalesDayCounterServerCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("minetales")
            .then(Commands.m_82127_("about")
                .executes(ctx -> {
                    ctx.getSource().m_288197_(
                        () -> Component.m_237110_("command.minetales.about", "ExampleAuthor"),
                        false
                    );
                    return 1;
                })
            )
        );
        // The requirement with level 2 is attached to the serverday node, so it gates that node
        // and its startDay argument, but not about or the bare daycounter literal.
        dispatcher.register(Commands.m_82127_("minetales")
                .then(Commands.m_82127_("daycounter")
                    .then(Commands.m_82127_("serverday")
                    .requires(src -> src.m_6761_(2))
                    .then(Commands.m_82129_("startDay", IntegerArgumentType.integer(1, 999999))
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            // The counter always uses the overworld's time and saved data,
                            // whichever dimension the source is in.
                            ServerLevel overworld = source.m_81377_().m_129783_();
                            // Integer division by 24000 gives whole days, so a value of 50000 is
                            // day 2.
                            long currentWorldDay = overworld.m_46468_() / 24000L;
                            MinetalesDayCounterWorldData data = MinetalesDayCounterWorldData.get(overworld);

                            int startDay = IntegerArgumentType.getInteger(ctx, "startDay");
                            // The new start day counts from today: the current day becomes the new
                            // baseline.
                            data.setWorldStartDayNow(startDay, currentWorldDay);
                            // Sends the stored values, so clients receive the start day after the
                            // world data's own clamping.
                            MinetalesNetwork.sendDayCounterWorldSyncToAll(data.getWorldStartDay(), data.getWorldBaselineDay());
                            source.m_288197_(() -> Component.m_237113_("[Minetales] Server day counter start set to " + data.getWorldStartDay()), true);
                            return 1;
                        }))))
        );
    }
}
