// Stand-in for Forge's RenderHandEvent: posted before the first-person hand is drawn; canceling hides it.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Gives no hand, item or pose stack, unlike Forge's event.
 */
public class RenderHandEvent extends Event {
}
