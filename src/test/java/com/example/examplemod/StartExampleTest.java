/*
 * Runs the client's Main on a temp game directory, feeding three typed commands through System.in
 * and capturing System.out. It then checks each command's reply and the day the HUD shows after
 * it, restoring both streams whatever happens.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartExampleTest {
    @TempDir
    Path gameDir;

    @Test
    void typedCommandsAnswerAndTheHudFollows() throws Exception {
        // One command has a leading slash and two do not. The last has an argument that is not an
        // integer.
        String typed = "minetales about\n/minetales daycounter serverday 5\nminetales daycounter serverday x\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = System.in;
        PrintStream stdout = System.out;
        System.setIn(new ByteArrayInputStream(typed.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[]{gameDir.toString()});
        } finally {
            System.setIn(in);
            System.setOut(stdout);
        }
        // Splitting on the "> " prompt gives the output before the first command, then the output
        // after each one.
        String[] parts = out.toString(StandardCharsets.UTF_8).split("> ");

        assertTrue(parts[0].contains("text \"Day 1 ("), parts[0]);
        assertTrue(parts[1].contains("Minetales by ExampleAuthor"), parts[1]);
        assertTrue(parts[2].contains("Server day counter start set to 5"), parts[2]);
        assertTrue(parts[2].contains("text \"Day 5 ("), parts[2]);
        // The failed command reports the parse error and leaves the day at 5.
        assertTrue(parts[3].contains("Expected integer, found 'x'"), parts[3]);
        assertTrue(parts[3].contains("text \"Day 5 ("), parts[3]);
    }
}
