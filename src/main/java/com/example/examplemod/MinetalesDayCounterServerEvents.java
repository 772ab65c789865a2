/*
 * Hooks the day counter into Forge's game event bus. Command registration is forwarded to the
 * command class. Each server-side player login makes sure the world data has a baseline, then
 * sends that player the current start day and baseline. The first login on a fresh world therefore
 * fixes the baseline to that day.
 */
package com.example.examplemod;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "minetales", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MinetalesDayCounterServerEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        MinetalesDayCounterServerCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ServerLevel overworld = player.f_8924_.m_129783_();
        long currentWorldDay = overworld.m_46468_() / 24000L;
        MinetalesDayCounterWorldData data = MinetalesDayCounterWorldData.get(overworld);
        data.ensureBaselineInitialized(currentWorldDay);
        MinetalesNetwork.sendDayCounterWorldSync(player, data.getWorldStartDay(), data.getWorldBaselineDay());
    }
}
