// Stand-in for Minecraft's LocalPlayer: the client's side of a player; one process, so it shares the server player's inventory and menu.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final int permissionLevel;

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.m_20148_(), serverPlayer.m_150109_(), serverPlayer.inventoryMenu);
        this.permissionLevel = serverPlayer.permissionLevel;
        this.f_36096_ = serverPlayer.f_36096_;
        setPos(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        tick();
    }

    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }
}
