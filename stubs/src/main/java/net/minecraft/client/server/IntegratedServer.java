// Stand-in for Minecraft's IntegratedServer: the singleplayer server.
package net.minecraft.client.server;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(String levelName, Map<String, CompoundTag> savedFiles) {
        super(levelName, savedFiles);
    }
}
