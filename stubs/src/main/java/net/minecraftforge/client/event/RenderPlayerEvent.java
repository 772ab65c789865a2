// Stand-in for Forge's RenderPlayerEvent: posted before a player model is drawn; canceling hides it.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Gives only the player, unlike Forge's, which also gives the renderer and pose stack.
 */
public class RenderPlayerEvent extends Event {
    private final Player player;

    public RenderPlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player) {
            super(player);
        }
    }
}
