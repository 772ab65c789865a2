// Stand-in for the game's launcher: starts the client with the mod loaded in a game directory (first argument,
// else run/), opens the singleplayer world "New World" with one player who may use level-2 commands, then runs
// each line typed on standard input as that player's command, printing what came back and the next frame's drawing.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class Main {
    public static void main(String[] args) throws IOException {
        Minecraft minecraft = new Minecraft(Path.of(args.length > 0 ? args[0] : "run"));
        IntegratedServer server = new IntegratedServer("New World", new HashMap<>());
        ServerPlayer player = new ServerPlayer(server, UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), 2);
        minecraft.joinWorld(server, player, null);
        tickAndDraw(minecraft);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            CommandSourceStack source = new CommandSourceStack(server, player.permissionLevel,
                    message -> System.out.println(message.getString()));
            server.getCommands().performPrefixedCommand(source, line.trim());
            tickAndDraw(minecraft);
        }
    }

    private static void tickAndDraw(Minecraft minecraft) {
        minecraft.tick();
        minecraft.renderFrame().lines().forEach(line -> System.out.println("  " + line));
    }
}
