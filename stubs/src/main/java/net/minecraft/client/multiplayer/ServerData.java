// Stand-in for Minecraft's ServerData: a server entry's name and address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public final String name;
    public final String f_105363_;

    public ServerData(String name, String ip) {
        this.name = name;
        this.f_105363_ = ip;
    }
}
