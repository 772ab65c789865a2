/*
 * Tests the day counter: the corner HUD and the timed centre message, how the shown day is
 * derived, the serverday command, and the settings screen, with its state written to
 * config/minetales_day_counter.json. The shown day is start day plus days since a baseline day,
 * with a minimum of 1. Baselines are keyed by world, or by world and player UUID in PLAYER mode.
 * The static config and one shared Minecraft live for the whole class, so defaults() resets every
 * setting before each test. server() builds a world whose saved data is a map the tests keep and
 * reuse, and join() connects the client and ticks once.
 */
package com.example.examplemod;

import static com.example.examplemod.MinetalesDayCounterConfig.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class DayCounterTest {
    /**
     * Today's date in the same dd/MM/yyyy form the HUD draws when the real date is shown.
     */
    static final String DATE = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    @TempDir
    static Path gameDir;
    static Minecraft mc;

    @BeforeAll
    static void start() {
        mc = new Minecraft(gameDir);
    }

    @BeforeEach
    void defaults() {
        setEnabled(true);
        setShowCenterMessage(true);
        setShowCornerHud(true);
        setShowRealDate(false);
        setCenterMessageDurationSeconds(3.0);
        setCenterMessageScale(2.5);
        setCenterMessageColorMode(CenterMessageColorMode.WHITE);
        setCounterMode(CounterMode.WORLD);
        setPlayerStartDay(1);
    }

    static MinecraftServer server(boolean singleplayer, long day, Map<String, CompoundTag> files) {
        // A singleplayer world is an IntegratedServer named "Level", whose baseline key shows up
        // as "sp:Level". The files map acts as the world's saved data, and passing the same map
        // again simulates a restart.
        MinecraftServer server = singleplayer ? new IntegratedServer("Level", files)
                : new MinecraftServer("Server", files);
        // A day is 24000 ticks, so day 7 starts at tick 168000.
        server.m_129783_().setDayTime(day * 24000);
        return server;
    }

    static ServerPlayer join(MinecraftServer server, String address, int permissionLevel) {
        // A null address means a singleplayer join with no ServerData. The extra tick lets the HUD
        // read the new world before frames are checked.
        ServerPlayer player = TestGame.join(mc, server, address == null ? null : new ServerData("Server", address),
                permissionLevel);
        mc.tick();
        return player;
    }

    static String corner() {
        // The corner HUD is the first line of the frame whenever it is shown.
        return TestGame.frame(mc).get(0);
    }

    static String hud(long day) {
        return "text \"Day " + day + "\" at 4,4 colour ffffff";
    }

    static Screen openSettings() {
        // The screen is given a null parent. After Done or Cancel the tests expect mc.f_91080_ to
        // be null.
        Screen screen = new MinetalesDayCounterConfigScreen(null);
        mc.m_91152_(screen);
        return screen;
    }

    static void click(Screen screen, String... widgets) {
        for (String widget : widgets) {
            TestGame.click(mc, TestGame.widget(screen, widget));
        }
    }

    static void type(Screen screen, String field, String text) {
        click(screen, field);
        // Six backspaces clear the fields these tests type into, none of which hold more than six
        // characters.
        for (int i = 0; i < 6; i++) {
            mc.pressKey(GLFW.GLFW_KEY_BACKSPACE, 0);
        }
        text.chars().forEach(c -> mc.typeChar((char) c));
    }

    // a slider's value is where it is clicked: 0.5 of its 212 pixel track
    static void clickMiddle(AbstractWidget slider) {
        mc.clickMouse(slider.m_252754_() + 110, slider.m_252907_() + 1);
    }

    static void serverDay(MinecraftServer server, int level, int startDay, List<Component> answers)
            throws CommandSyntaxException {
        CommandDispatcher<CommandSourceStack> commands = server.getCommands().getDispatcher();
        // The level given here is the source's permission level, and any feedback the command
        // sends is collected in answers.
        CommandSourceStack source = new CommandSourceStack(server, level, answers::add);
        commands.execute("minetales daycounter serverday " + startDay, source);
    }

    static String savedConfig() throws Exception {
        return Files.readString(TestGame.config(gameDir, "minetales_day_counter.json"));
    }

    @Test
    void hudShowsTheDayAndTheCentredMessageOnJoinAndOnEachNewDay() {
        // Joining at day 7 still shows Day 1, because the first join fixes the baseline at the
        // current day. The date line is drawn at 0.65 of the message scale: 2.50 gives 1.63.
        setShowRealDate(true);
        MinecraftServer server = server(true, 7, new HashMap<>());
        // two ticks before day 8
        server.m_129783_().setDayTime(7 * 24000 + 23998);
        join(server, null, 0);

        assertEquals(List.of("text \"Day 1 (" + DATE + ")\" at 4,4 colour ffffff",
                "text \"Day 1\" at 70,32 colour ffffffff scale 2.50",
                "text \"" + DATE + "\" at 100,66 colour ffffffff scale 1.63"), TestGame.frame(mc));
        for (int i = 0; i < 51; i++) {
            mc.tick();
        }
        // 9 of 60 ticks left: alpha 9/20 of 255 in the last second
        assertEquals(List.of("text \"Day 2 (" + DATE + ")\" at 4,4 colour ffffff",
                "text \"Day 2\" at 70,32 colour 72ffffff scale 2.50",
                "text \"" + DATE + "\" at 100,66 colour 72ffffff scale 1.63"), TestGame.frame(mc));
        for (int i = 0; i < 9; i++) {
            mc.tick();
        }
        assertEquals(List.of("text \"Day 2 (" + DATE + ")\" at 4,4 colour ffffff"), TestGame.frame(mc));
    }

    @Test
    void shownDayIsStartPlusDaysSinceBaselineNeverBelowOneAndPlayerModeKeysByWorldAndPlayer() throws Exception {
        // Traced: start 3 + (day 2 − baseline 10) = −5, which is shown as 1.
        CompoundTag saved = new CompoundTag();
        saved.m_128405_("worldStartDay", 3);
        saved.m_128356_("worldBaselineDay", 10);
        saved.m_128379_("hasWorldBaseline", true);
        join(server(true, 2, new HashMap<>(Map.of("minetales_day_counter_world_data", saved))), null, 0);
        assertEquals(hud(1), corner());

        setCounterMode(CounterMode.PLAYER);
        setPlayerStartDay(4);
        MinecraftServer server = server(false, 0, new HashMap<>());
        String first = join(server, "mp.example.org", 0).m_20148_().toString();
        assertEquals(hud(4), corner());
        // In PLAYER mode, joining alone stores no baseline. After the day moves to 3 and then 5,
        // the baseline reads 3, so the HUD shows 4 + (5 − 3) = 6.
        assertNull(getPlayerBaseline("mp:mp.example.org", first));
        server.m_129783_().setDayTime(3 * 24000);
        mc.tick();
        server.m_129783_().setDayTime(5 * 24000);
        mc.tick();
        assertEquals(hud(6), corner());
        assertTrue(savedConfig().contains("\"mp:mp.example.org|" + first + "\": 3"));

        // A fresh join brings a new player UUID, hence a new key with no baseline, and the HUD
        // shows the start day 4 again.
        join(server, "mp.example.org", 0);
        assertEquals(hud(4), corner());
    }

    @Test
    void serverDayNeedsLevelTwoIsSyncedAlsoOnJoinAndIsSavedWithTheWorld() throws Exception {
        Map<String, CompoundTag> files = new HashMap<>();
        MinecraftServer server = server(false, 15, files);
        // With these local values the HUD would show 50 + (15 − 2) = 63. It shows 1, so the
        // server's synced values override them.
        setWorldStartDay(50);
        setWorldBaseline("mp:day.example.net", 2);
        join(server, "day.example.net", 0);
        server.saveEverything();
        assertEquals(hud(1), corner());

        List<Component> answers = new ArrayList<>();
        // Permission level 1 is rejected with a syntax exception, and level 2 is accepted.
        assertThrows(CommandSyntaxException.class,
                () -> serverDay(server, 1, 100, answers));
        server.m_129783_().setDayTime(18 * 24000);
        serverDay(server, 2, 100, answers);
        mc.tick();
        assertEquals(List.of("[Minetales] Server day counter start set to 100"),
                answers.stream().map(Component::getString).toList());
        assertEquals(hud(100), corner());
        assertTrue(savedConfig().contains("\"worldStartDay\": 100"));
        assertTrue(savedConfig().contains("\"mp:day.example.net\": 18"));

        server.saveEverything();
        // The restarted server reuses the same files, so the start day and baseline survive: 100 +
        // (25 − 18) = 107.
        join(server(false, 25, files), "day.example.net", 0);
        assertEquals(hud(107), corner());
    }

    @Test
    void anAddressWithAPortKeepsTheBaselineWhereTheHudReadsIt() throws Exception {
        MinecraftServer server = server(false, 10, new HashMap<>());
        join(server, "play.example.net:25565", 2);
        server.m_129783_().setDayTime(15 * 24000);
        serverDay(server, 2, 100, new ArrayList<>());
        mc.tick();
        // 105 when the new baseline is stored only under "mp:play.example.net:25565"
        assertEquals(hud(100), corner());

        server.m_129783_().setDayTime(20 * 24000);
        mc.tick();
        // an operator on a server may edit the world start day (hasPermissions found by its runtime name)
        Screen screen = openSettings();
        // Rebases at day 20, so the HUD shows exactly the new start day.
        type(screen, "World start day", "200");
        click(screen, "Done");
        assertEquals(hud(200), corner());
    }

    @Test
    void settingsDoneSavesEveryControlAndRebasesOnlyAChangedStartDay() throws Exception {
        MinecraftServer server = server(true, 4, new HashMap<>());
        join(server, null, 0);
        server.m_129783_().setDayTime(6 * 24000);
        mc.tick();
        Screen screen = openSettings();
        // "World" switches the counter to PLAYER mode. The colour button is clicked twice, White
        // and then Gold, ending on AQUA.
        click(screen, "World", "Show center message", "Show real date", "White", "Gold");
        type(screen, "World start day", "40");
        type(screen, "Player start day", "9");
        // The middle of each slider gives 5.5 seconds and scale 3.25.
        clickMiddle(TestGame.widget(screen, "3.0s"));
        clickMiddle(TestGame.widget(screen, "x2.50"));
        click(screen, "Done");
        server.m_129783_().setDayTime(9 * 24000);
        mc.tick();
        // Done with nothing changed does not rebase, so the "sp:Level" baseline stays 6 instead of
        // becoming 9.
        click(openSettings(), "Done");

        ConfigData s = new Gson().fromJson(savedConfig(), ConfigData.class);
        assertEquals(List.of(true, "PLAYER", 40, 9, false, true, true, 5.5, 3.25, "AQUA", 6L),
                List.of(s.enabled, s.counterMode, s.worldStartDay, s.playerStartDay, s.showCenterMessage,
                        s.showCornerHud, s.showRealDate, s.centerMessageDurationSeconds, s.centerMessageScale,
                        s.centerMessageColorMode, s.worldBaselines.get("sp:Level")));
        assertNull(mc.f_91080_);
        // PLAYER mode with start 9 and baseline 6 at day 9 gives 9 + 3 = 12.
        assertEquals(List.of("text \"Day 12 (" + DATE + ")\" at 4,4 colour ffffff"), TestGame.frame(mc));
    }

    @Test
    void settingsKeepUnsetOrLockedStartDaysRebaseOnlyOnChangeCancelDiscardsAndScrollStepsTheScale()
            throws Exception {
        setPlayerStartDay(5);
        MinecraftServer server = server(false, 3, new HashMap<>());
        String player = join(server, "rules.example.net", 0).m_20148_().toString();
        server.m_129783_().setDayTime(8 * 24000);
        mc.tick();
        Screen screen = openSettings();
        // Without permission the world start field stays at "1" even after typing.
        type(screen, "World start day", "60");
        // a letter is filtered out, leaving the field empty
        type(screen, "Player start day", "x");
        assertEquals("1", ((EditBox) TestGame.widget(screen, "World start day")).m_94155_());
        click(screen, "Done");
        // An empty player field keeps the earlier value 5, and the world start stays 1.
        assertEquals(List.of(1, 5), List.of(getWorldStartDay(), getPlayerStartDay()));
        assertNull(getPlayerBaseline("mp:rules.example.net", player));
        // WORLD mode: start 1 with the baseline set at join on day 3, now at day 8, gives 1 + 5 =
        // 6.
        assertEquals(hud(6), corner());

        String before = savedConfig();
        screen = openSettings();
        click(screen, "Enabled", "Show corner HUD", "World", "White");
        type(screen, "Player start day", "7");
        AbstractWidget scale = TestGame.widget(screen, "x2.50");
        clickMiddle(scale);
        // One scroll notch moves the scale by 0.1: 3.25 becomes 3.35, and two notches down make
        // 3.15.
        mc.scroll(1);
        assertEquals("x3.35", scale.getMessage().getString());
        mc.scroll(-1);
        mc.scroll(-1);
        assertEquals("x3.15", scale.getMessage().getString());
        click(screen, "Cancel");
        assertNull(mc.f_91080_);
        // Cancel writes nothing: the file text is unchanged and the HUD still shows 6.
        assertEquals(before, savedConfig());
        assertEquals(hud(6), corner());
    }

    @Test
    void testButtonShowsThePreviewMessageOnTheHudWithTheChosenLook() {
        join(server(true, 2, new HashMap<>()), null, 0);
        Screen screen = openSettings();
        click(screen, "White", "Show real date");
        clickMiddle(TestGame.widget(screen, "x2.50"));
        click(screen, "Test");
        List<String> lines = TestGame.frame(mc);
        // Gold colour, the real date, and the slider's 3.25 scale, with the date at 2.11.
        assertEquals(List.of(hud(1), "text \"Day 1\" at 50,24 colour ffffd57f scale 3.25",
                "text \"" + DATE + "\" at 70,53 colour ffffd57f scale 2.11"), lines.subList(0, 3));
        // the preview box fits the message into it: scale 1.72 instead of 3.25
        assertTrue(lines.containsAll(List.of("fill 103,318 to 323,370 colour 77000000",
                "text \"Preview\" at 192,320 colour a0a0a0", "text \"Day 1\" at 108,193 colour ffd57f scale 1.72",
                "text \"" + DATE + "\" at 159,313 colour ffd57f scale 1.12")), lines.toString());

        click(screen, "Cancel");
        for (int i = 0; i < 60; i++) {
            mc.tick();
        }
        // After Cancel and the 60 ticks of the default 3.0 seconds, only the corner HUD is left.
        assertEquals(List.of(hud(1)), TestGame.frame(mc));
    }
}
