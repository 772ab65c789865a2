// Stand-in for Minecraft's ClientPacketListener: the client's connection, which in this one process leads to the server object itself.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;

public class ClientPacketListener {
    private final MinecraftServer server;
    private final ServerData serverData;

    public ClientPacketListener(MinecraftServer server, ServerData serverData) {
        this.server = server;
        this.serverData = serverData;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerData m_245416_() {
        return serverData;
    }
}
