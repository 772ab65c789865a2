// Stand-in for Minecraft's MinecraftServer: the overworld, its commands and players, ticks and saves.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final WorldData worldData;
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    private final List<ServerPlayer> players = new ArrayList<>();

    /** Starts a server on a world; savedFiles holds the world's saved data between servers. */
    public MinecraftServer(String levelName, Map<String, CompoundTag> savedFiles) {
        this.worldData = new WorldData(levelName);
        this.overworld = new ServerLevel(new DimensionDataStorage(savedFiles));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public WorldData m_129910_() {
        return worldData;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void tick() {
        // Day time advances every tick here; in the game the daylight-cycle rule can stop it.
        overworld.setGameTime(overworld.m_46467_() + 1);
        overworld.setDayTime(overworld.m_46468_() + 1);
        players.forEach(ServerPlayer::tick);
    }

    public void saveEverything() {
        // Only saved data is written; the game also saves players, chunks and level data.
        overworld.m_8895_().save();
    }
}
