/*
 * Tests the container-screen buttons: sort container, sort inventory, move to and take from the
 * container, the hotbar lock, trash, their layout, and the Ctrl+M tooltip toggle. One Minecraft
 * instance in a temp game directory serves the whole class, so key, tooltip and lock states carry
 * over between tests. Each test joins again and takes its inventory from the new player. open()
 * attaches the menu and puts the shared client back into a known state before a button is pressed.
 * Assertions compare stack strings such as "5 Stone" or "empty".
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ContainerTest {
    /**
     * This is the message of the hotbar lock button while locked; open() looks for it to unlock a
     * lock left on by an earlier test.
     */
    private static final String LOCKED = "\uD83D\uDD12";
    private static final String UNLOCKED = "\uD83D\uDD13";
    private static final Component TITLE = Component.m_237113_("Chest");
    /**
     * Every item stacks to 64 in the assertions. For example, 10 and 60 Stone sort into 64 and 6.
     */
    private static final Item STONE = new Item("Stone", 64);
    private static final Item BIRCH = new Item("Birch", 64);
    /**
     * The lowercase name checks case-insensitive ordering, since "apple" must sort ahead of
     * "Birch".
     */
    private static final Item APPLE = new Item("apple", 64);
    private static final Item COBBLE = new Item("Cobble", 64);
    private static final Item DIRT = new Item("Dirt", 64);
    /**
     * This is the order of screen.children() on a chest screen. A crafting screen only has the
     * last two entries.
     */
    private static final List<String> TOOLTIPS = List.of("Sort container", "Sort inventory",
            "Move items to container", "Take items from container", "Hotbar unlocked", "Trash");

    /**
     * Static, so the directory and the single mc built from it are shared by all tests.
     */
    @TempDir
    static Path gameDir;
    static Minecraft mc;
    ServerPlayer player;
    Inventory inv;

    @BeforeAll
    static void start() {
        mc = new Minecraft(gameDir);
    }

    @BeforeEach
    void join() {
        player = TestGame.joinSingleplayer(mc, "Level", 0);
        inv = player.m_150109_();
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    private ChestMenu chest(int rows) {
        // Holds rows * 9 slots: 27 for chest(3) and 54 for chest(6). The tests treat menu slots
        // from 0 as the container's own slots.
        return new ChestMenu(rows, inv, new SimpleContainer(rows * 9));
    }

    /** Opens the screen on its menu with tooltips on and the hotbar unlocked. */
    private Screen open(AbstractContainerScreen<?> screen) {
        // The menu is assigned to f_36096_ on both the server player and mc.f_91074_. The crafting
        // test reassigns both the same way to point the buttons at another menu.
        player.f_36096_ = mc.f_91074_.f_36096_ = screen.m_6262_();
        mc.m_91152_(screen);
        List<AbstractWidget> widgets = screen.children();
        // The last widget is the trash button. If it has no tooltip, an earlier test left tooltips
        // off on the shared client, so Ctrl+M turns them back on and the screen is set again to
        // rebuild its widgets.
        if (widgets.get(widgets.size() - 1).getTooltip() == null) {
            ctrlM();
            mc.m_91152_(screen);
        }
        // This leaves each test starting with the hotbar unlocked, whatever state the previous
        // test left.
        widgets.stream().filter(w -> w.getMessage().getString().equals(LOCKED)).findFirst()
                .ifPresent(w -> TestGame.click(mc, w));
        return screen;
    }

    private static void ctrlM() {
        // The control modifier matters here: the tooltip test shows that M pressed alone changes
        // nothing.
        mc.pressKey(GLFW.GLFW_KEY_M, GLFW.GLFW_MOD_CONTROL);
        mc.releaseKey(GLFW.GLFW_KEY_M);
    }

    private static void press(Screen screen, String tooltip) {
        TestGame.click(mc, TestGame.widget(screen, tooltip));
    }

    private static List<String> slots(AbstractContainerMenu menu, int from, int to) {
        return IntStream.range(from, to).mapToObj(i -> menu.m_38853_(i).m_7993_().toString()).toList();
    }

    private List<String> inv(int from, int to) {
        return IntStream.range(from, to).mapToObj(i -> inv.m_8020_(i).toString()).toList();
    }

    private static List<String> empty(int n) {
        return Collections.nCopies(n, "empty");
    }

    private static List<String> tooltips(Screen screen) {
        // "-" marks a widget with no tooltip, so the result lines up with TOOLTIPS.
        return screen.children().stream()
                .map(w -> w.getTooltip() == null ? "-" : w.getTooltip().getMessage().getString()).toList();
    }

    /**
     * Stacks that differ only in their Damage tag. The sort test shows they do not merge: apples
     * of 1 and 7 stay separate.
     */
    private static ItemStack tagged(Item item, int count, int damage) {
        ItemStack stack = stack(item, count);
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Damage", damage);
        stack.setTag(tag);
        return stack;
    }

    @Test
    void sortContainerMergesAndOrdersByNameIgnoringCaseThenLargerCount() {
        ChestMenu menu = chest(3);
        menu.m_38853_(0).m_5852_(stack(STONE, 10));
        menu.m_38853_(2).m_5852_(stack(BIRCH, 3));
        menu.m_38853_(4).m_5852_(stack(STONE, 60));
        menu.m_38853_(6).m_5852_(tagged(APPLE, 1, 1));
        menu.m_38853_(8).m_5852_(tagged(APPLE, 7, 2));
        menu.m_38853_(26).m_5852_(stack(COBBLE, 2));
        inv.m_6836_(9, stack(STONE, 5));

        press(open(new ContainerScreen(menu, TITLE)), "Sort container");

        assertEquals(List.of("7 apple", "1 apple", "3 Birch", "2 Cobble", "64 Stone", "6 Stone"), slots(menu, 0, 6));
        assertEquals(empty(21), slots(menu, 6, 27));
        assertEquals("5 Stone", inv.m_8020_(9).toString());
    }

    @Test
    void sortInventorySortsTheMainSlotsOnly() {
        // A shulker menu shows that "Sort inventory" only touches main slots 9–35. The hotbar
        // stone in slot 0 and the container's cobble stay where they are.
        ShulkerBoxMenu menu = new ShulkerBoxMenu(inv, new SimpleContainer(27));
        menu.m_38853_(0).m_5852_(stack(COBBLE, 1));
        inv.m_6836_(0, stack(STONE, 5));
        inv.m_6836_(9, stack(STONE, 40));
        inv.m_6836_(20, stack(STONE, 30));
        inv.m_6836_(35, stack(BIRCH, 2));

        press(open(new ShulkerBoxScreen(menu, TITLE)), "Sort inventory");

        // Stone 40 + 30 = 70, which becomes 64 and 6, sorted after the Birch.
        assertEquals(List.of("2 Birch", "64 Stone", "6 Stone"), inv(9, 12));
        assertEquals(empty(24), inv(12, 36));
        assertEquals("5 Stone", inv.m_8020_(0).toString());
        assertEquals("1 Cobble", menu.m_38853_(0).m_7993_().toString());
    }

    @Test
    void depositMergesThenFillsEmptySlotsAndKeepsWhatDoesNotFit() {
        // Slot 0 holds 60 Stone, slots 1–25 are full of dirt, and only slot 26 is empty.
        ShulkerBoxMenu menu = new ShulkerBoxMenu(inv, new SimpleContainer(27));
        menu.m_38853_(0).m_5852_(stack(STONE, 60));
        for (int i = 1; i < 26; i++) {
            menu.m_38853_(i).m_5852_(stack(DIRT, 64));
        }
        inv.m_6836_(0, stack(STONE, 10));
        inv.m_6836_(9, stack(APPLE, 5));

        press(open(new ShulkerBoxScreen(menu, TITLE)), "Move items to container");

        // 4 of the 10 Stone top slot 0 up to 64, the other 6 fill slot 26, and then there is no
        // room left for the apples.
        assertEquals("64 Stone", menu.m_38853_(0).m_7993_().toString());
        assertEquals("6 Stone", menu.m_38853_(26).m_7993_().toString());
        assertEquals("empty", inv.m_8020_(0).toString());
        assertEquals("5 apple", inv.m_8020_(9).toString());
    }

    @Test
    void pullMergesThenFillsEmptySlotsAndLeavesTheRestInTheContainer() {
        // A 6-row chest has slots 0–53. The inventory has Stone 50 in slot 0, dirt in slots 1–34,
        // and only slot 35 free.
        ChestMenu menu = chest(6);
        menu.m_38853_(0).m_5852_(stack(STONE, 30));
        menu.m_38853_(53).m_5852_(stack(APPLE, 5));
        for (int i = 1; i < 35; i++) {
            inv.m_6836_(i, stack(DIRT, 64));
        }
        inv.m_6836_(0, stack(STONE, 50));

        press(open(new ContainerScreen(menu, TITLE)), "Take items from container");

        // Of the 30 Stone, 14 top up slot 0 to 64 and 16 go to slot 35. The apples then find no
        // space and stay in slot 53.
        assertEquals("64 Stone", inv.m_8020_(0).toString());
        assertEquals("16 Stone", inv.m_8020_(35).toString());
        assertEquals(empty(53), slots(menu, 0, 53));
        assertEquals("5 apple", menu.m_38853_(53).m_7993_().toString());
    }

    @Test
    void hotbarLockTogglesItsIconAndTooltipAndKeepsTheHotbarOnDeposit() {
        ChestMenu menu = chest(3);
        inv.m_6836_(0, stack(STONE, 5));
        inv.m_6836_(9, stack(BIRCH, 3));
        Screen screen = open(new ContainerScreen(menu, TITLE));
        AbstractWidget lock = TestGame.widget(screen, "Hotbar unlocked");
        assertEquals(UNLOCKED, lock.getMessage().getString());

        TestGame.click(mc, lock);
        assertEquals(LOCKED, lock.getMessage().getString());
        assertEquals("Hotbar locked", lock.getTooltip().getMessage().getString());
        // While locked, only the Birch from main slot 9 moves, and the hotbar Stone stays in slot
        // 0.
        press(screen, "Move items to container");
        assertEquals(List.of("3 Birch", "empty"), slots(menu, 0, 2));
        assertEquals(List.of("5 Stone"), inv(0, 1));

        TestGame.click(mc, lock);
        assertEquals(UNLOCKED, lock.getMessage().getString());
        assertEquals("Hotbar unlocked", lock.getTooltip().getMessage().getString());
        // Once unlocked, the hotbar Stone follows into the next chest slot.
        press(screen, "Move items to container");
        assertEquals(List.of("3 Birch", "5 Stone"), slots(menu, 0, 2));
        assertEquals(List.of("empty"), inv(0, 1));
    }

    @Test
    void menusOtherThanChestOrShulkerAreLeftAlone() {
        // The screen is built on a chest, but the current menu is then swapped for a crafting
        // menu. None of the three buttons may touch its grid or the inventory.
        Screen screen = open(new ContainerScreen(chest(3), TITLE));
        CraftingMenu crafting = new CraftingMenu(inv);
        crafting.m_38853_(0).m_5852_(stack(STONE, 3));
        crafting.m_38853_(1).m_5852_(stack(BIRCH, 2));
        inv.m_6836_(9, stack(STONE, 5));
        player.f_36096_ = mc.f_91074_.f_36096_ = crafting;

        press(screen, "Sort container");
        press(screen, "Move items to container");
        press(screen, "Take items from container");

        assertEquals(List.of("3 Stone", "2 Birch", "empty"), slots(crafting, 0, 3));
        assertEquals(List.of("5 Stone"), inv(9, 10));
    }

    @Test
    void shiftedTrashDeletesTheCarriedItemAndHoverDrawsTheFlame() {
        ChestMenu menu = chest(3);
        // The trash test works on the stack set here and read back through m_142621_.
        menu.m_142503_(stack(STONE, 5));
        Screen screen = open(new ContainerScreen(menu, TITLE));
        // This fill is drawn while a stack is carried and the mouse is over the trash. The second
        // fill is the lower band of the same 20-pixel square.
        String smoke = "fill 307,178 to 327,198 colour 90000000";
        mc.mouseX = 310;
        mc.mouseY = 180;
        List<String> frame = TestGame.frame(mc);
        assertTrue(frame.contains(smoke), String.join("\n", frame));
        assertTrue(frame.contains("fill 307,190 to 327,198 colour a0ff5500"));

        press(screen, "Trash");
        // Without Shift, neither the mouse release nor the Trash button deletes the stack.
        assertFalse(mc.releaseMouse(310, 180));
        assertEquals("5 Stone", menu.m_142621_().toString());

        mc.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_MOD_SHIFT);
        try {
            // 304 lies just left of the button's x of 305, so this release is not handled. 328,199
            // is still accepted, past the drawn square's 327,198 corner.
            assertFalse(mc.releaseMouse(304, 180));
            assertEquals("5 Stone", menu.m_142621_().toString());
            assertTrue(mc.releaseMouse(328, 199));
            assertEquals("empty", menu.m_142621_().toString());
            // Once nothing is carried, the hover fill disappears and releases over the trash are
            // no longer handled.
            assertFalse(TestGame.frame(mc).contains(smoke));
            assertFalse(mc.releaseMouse(310, 180));

            menu.m_142503_(stack(STONE, 5));
            press(screen, "Trash");
            assertEquals("empty", menu.m_142621_().toString());
        } finally {
            // Shift is released in finally because the shared mc would otherwise keep it held for
            // later tests.
            mc.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        }
    }

    @Test
    void buttonsSitAroundThePanelAndTheTrashMovesUpForCrafting() {
        Screen chest = open(new ContainerScreen(chest(3), TITLE));
        // x,y for each widget in TOOLTIPS order. The four container buttons sit in a row above the
        // panel, and the lock and trash sit below it.
        assertEquals(List.of("261,40", "275,40", "247,40", "233,40", "109,180", "305,176"), positions(chest));
        assertEquals(TOOLTIPS, tooltips(chest));

        CraftingMenu crafting = new CraftingMenu(inv);
        crafting.m_142503_(stack(STONE, 5));
        Screen screen = open(new CraftingScreen(crafting, TITLE));
        // A crafting screen only gets the lock and the trash. The trash moves up to 305,41, so the
        // chest position 310,180 no longer deletes while 305,41 does.
        assertEquals(List.of("109,179", "305,41"), positions(screen));
        assertEquals(TOOLTIPS.subList(4, 6), tooltips(screen));
        mc.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_MOD_SHIFT);
        try {
            assertFalse(mc.releaseMouse(310, 180));
            assertEquals("5 Stone", crafting.m_142621_().toString());
            assertTrue(mc.releaseMouse(305, 41));
            assertEquals("empty", crafting.m_142621_().toString());
        } finally {
            mc.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        }
    }

    private static List<String> positions(Screen screen) {
        return screen.children().stream().map(w -> w.m_252754_() + "," + w.m_252907_()).toList();
    }

    @Test
    void ctrlMTurnsTooltipsOffForNewButtonsAndBackOn() {
        ContainerScreen screen = new ContainerScreen(chest(3), TITLE);
        open(screen);
        // Ctrl+M switches tooltips off, but widgets that already exist keep theirs until the
        // screen is rebuilt.
        ctrlM();
        assertEquals(TOOLTIPS, tooltips(screen));
        AbstractWidget lock = TestGame.widget(screen, UNLOCKED);
        TestGame.click(mc, lock);
        assertEquals(LOCKED, lock.getMessage().getString());
        // A lock clicked after the toggle changes its icon but gets no tooltip.
        assertNull(lock.getTooltip());
        TestGame.click(mc, lock);
        mc.m_91152_(screen);
        assertEquals(Collections.nCopies(6, "-"), tooltips(screen));

        // M without the control modifier leaves tooltips off.
        mc.pressKey(GLFW.GLFW_KEY_M, 0);
        mc.releaseKey(GLFW.GLFW_KEY_M);
        mc.m_91152_(screen);
        assertEquals(Collections.nCopies(6, "-"), tooltips(screen));

        ctrlM();
        mc.m_91152_(screen);
        assertEquals(TOOLTIPS, tooltips(screen));
    }
}
