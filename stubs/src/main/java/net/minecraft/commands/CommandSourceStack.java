// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where its answers go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, int permissionLevel, Consumer<Component> output) {
        this.server = server;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // Ignores broadcastToOps, whereas Minecraft's also informs other operators when it is set.
        output.accept(message.get());
    }

    public void sendFailure(Component message) {
        output.accept(message);
    }
}
