package com.example.examplemod;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Starts the game stand-in with the mod, as the launcher does, and plays the player's part. */
final class TestGame {
    /**
     * Static helpers only; never instantiated.
     */
    private TestGame() {
    }

    /** A singleplayer world with one player of the given permission level. */
    static ServerPlayer joinSingleplayer(Minecraft mc, String levelName, int permissionLevel) {
        return join(mc, new IntegratedServer(levelName, new HashMap<>()), null, permissionLevel);
    }

    static ServerPlayer join(Minecraft mc, MinecraftServer server, ServerData serverData, int permissionLevel) {
        // Each join uses a new random UUID, so every call gives a separate player.
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID(), permissionLevel);
        mc.joinWorld(server, player, serverData);
        return player;
    }

    /** The widget whose message or tooltip reads this text. */
    static AbstractWidget widget(Screen screen, String text) {
        // The first widget that matches is used; if none matches, an AssertionError names the
        // text.
        return screen.children().stream()
                .filter(w -> w.getMessage().getString().equals(text)
                        || (w.getTooltip() != null && w.getTooltip().getMessage().getString().equals(text)))
                .findFirst().orElseThrow(() -> new AssertionError("no widget " + text));
    }

    static void click(Minecraft mc, AbstractWidget widget) {
        // Clicks one pixel inside the widget's top-left corner, so the click lands inside it; on a
        // slider that is the minimum end.
        mc.clickMouse(widget.m_252754_() + 1, widget.m_252907_() + 1);
    }

    static List<String> frame(Minecraft mc) {
        return mc.renderFrame().lines();
    }

    static Path config(Path gameDir, String file) {
        // Settings files live under the config folder of the game directory.
        return gameDir.resolve("config").resolve(file);
    }
}
