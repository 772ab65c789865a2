// Stand-in for Minecraft's ServerPlayer: the server's side of a player, with its permission level.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /**
     * The game takes this from the operator list; here it is a plain field.
     */
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, UUID uuid, int permissionLevel) {
        this(server, uuid, permissionLevel, new Inventory());
    }

    private ServerPlayer(MinecraftServer server, UUID uuid, int permissionLevel, Inventory inventory) {
        super(uuid, inventory, new InventoryMenu(inventory));
        this.f_8924_ = server;
        this.permissionLevel = permissionLevel;
    }
}
