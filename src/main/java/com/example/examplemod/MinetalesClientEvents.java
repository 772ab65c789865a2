/*
 * Runs the client-side Forge event handlers of a Minecraft mod: it replaces the block selection
 * outline with an animated coloured one, adds sort, deposit, pull, hotbar-lock and trash controls
 * to container screens, drives a scroll-zoomed drone camera that orbits after idle time, toggles
 * tooltips with Ctrl+M, and draws a day counter with a fading centred message. Every method is
 * static, and the handlers share state through the static fields below, so a value set in one
 * event is read in another. For example, onClientTick counts down the message timers that
 * onRenderGui reads, and toggleDroneCamera, onMouseScroll and onComputeCameraAngles share the
 * drone fields. Day numbers come from computeDisplayedDay, which stores a per-world or per-player
 * baseline in MinetalesDayCounterConfig the first time one is needed. The camera is moved through
 * a reflected Camera method or field that is looked up when drone mode is enabled and then cached.
 */
package com.example.examplemod;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * Client event bus for:
 *  - Configurable block outline (from MinetalesBlockOutlineConfig)
 *  - Chest / shulker sort & transfer buttons
 *  - Drone camera FOV zoom + orbit
 *  - Hotbar lock
 *  - Tooltip toggle (Ctrl+M)
 *  - Day counter HUD + centered message with fade out and floating date.
 */
@Mod.EventBusSubscriber(modid = "minetales", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MinetalesClientEvents {

    /**
     * Side length in GUI pixels of the square trash area. The trash button, the release hit test
     * and the hover overlay all take it from getTrashBounds, so changing it keeps all three
     * aligned.
     */
    private static final int TRASH_SIZE = 24;
    private static final ResourceLocation UP_ARROW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minetales", "textures/gui/up_arrow.png");
    private static final ResourceLocation DOWN_ARROW_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minetales", "textures/gui/down_arrow.png");
    private static final ResourceLocation SORT_CONTAINER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minetales", "textures/gui/sort_container.png");
    private static final ResourceLocation SORT_INVENTORY_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minetales", "textures/gui/sort_inventory.png");

    /**
     * Flipped by the lock button built in onScreenInit and read by the deposit button's lambda at
     * click time. It is held only in this static field.
     */
    private static boolean hotbarLocked = false;
    /**
     * Flipped by Ctrl+M in onKeyInput. Tooltips are attached when buttons are built, and again
     * when the lock button is clicked, so a screen that is already open keeps its current tooltips
     * until it is initialised again.
     */
    private static boolean tooltipsEnabled = true;

    // ===== Drone camera state =====
    private static boolean droneCameraEnabled = false;
    /**
     * Restored by disableDroneCamera only when non-null, and set back to null each time drone mode
     * is enabled.
     */
    private static CameraType previousCameraType = null;
    /**
     * FOV that onComputeFov applies while drone mode is on. normalizeDroneFov and
     * toggleDroneCamera clamp it between the smaller and the larger of droneMinFov and
     * droneMaxFov.
     */
    private static double droneZoomFov = 70.0;
    /**
     * The setters clamp each bound to 10..150 on its own, so the minimum may exceed the maximum.
     * Every reader therefore takes Math.min and Math.max of the pair instead of trusting the
     * names.
     */
    private static double droneMinFov = 30.0;
    private static double droneMaxFov = 100.0;
    /**
     * Pitch forced onto the view while orbiting, and used for every frame's camera placement.
     * setDronePitch clamps it to 0..90.
     */
    private static float dronePitch = 40.0f;

    // Orbit
    private static boolean droneAutoOrbitEnabled = true;
    /**
     * When true, rotation above 0.01 degrees, a scroll or horizontal movement resets the idle
     * timer and stops a running orbit, and the orbit is centred on the live yaw. When false, none
     * of these reset the timer, so an orbit that has started keeps running until drone mode is
     * turned off.
     */
    private static boolean droneOrbitLockOnMove = true;
    /**
     * True while the orbit overrides yaw and pitch. It is cleared by input, by movement and by
     * disableDroneCamera.
     */
    private static boolean droneOrbitActive = false;
    /**
     * Player tick count at the last input that affects the orbit. The orbit starts once the
     * current tick count exceeds it by 60 or more.
     */
    private static int droneLastInputTick = 0;
    /**
     * Tick at which the orbit angle last advanced, so the angle grows by the speed times the whole
     * ticks elapsed since then.
     */
    private static int droneLastOrbitTick = 0;
    /**
     * Degrees subtracted from the base yaw while orbiting. It is reset to 0 whenever the orbit
     * starts or stops.
     */
    private static float droneOrbitAngle = 0.0f;
    /**
     * Fixed yaw the orbit turns around when droneOrbitLockOnMove is false. It is set when drone
     * mode is enabled and when an orbit begins.
     */
    private static float droneOrbitStartYaw = 0.0f;

    // Track base camera yaw/pitch so we can detect actual movement
    private static float droneLastBaseYaw = 0.0f;
    /**
     * Both values are overwritten on every camera-angle event, so the deltas compare consecutive
     * frames, not ticks.
     */
    private static float droneLastBasePitch = 0.0f;

    // Orbit speed (degrees per tick)
    private static float droneOrbitSpeedPerTick = 0.1f;

    // Camera distance
    private static double droneDistanceOffset = 12.0;
    /**
     * Scroll zoom clamps droneDistanceOffset to this range. Enabling drone mode resets the offset
     * to 12.
     */
    private static final double DRONE_MIN_DISTANCE = 2.0;
    private static final double DRONE_MAX_DISTANCE = 40.0;

    // Reflection for camera move/set
    private static Method droneCameraSetPositionMethod = null;
    /**
     * Fallback used only when no matching setter method was found: a Camera Vec3 field that is
     * written directly.
     */
    private static Field droneCameraPositionField = null;
    /**
     * Once set, ensureDroneCameraSetPosition stops searching and applyDroneCameraDistanceOffset
     * returns early. toggleDroneCamera clears it on the next enable.
     */
    private static boolean droneCameraSetPositionFailed = false;
    /**
     * Set only together with droneCameraSetPositionMethod. The method is invoked only while this
     * is true.
     */
    private static boolean droneCameraSetPositionUsesVec3 = false;

    // Remember and override entity shadows when in drone camera mode
    private static Boolean dronePreviousEntityShadows = null;
    /**
     * True while this class holds the entity-shadow option at false. The restore code writes the
     * saved value back only when this flag is set.
     */
    private static boolean droneEntityShadowsForcedOff = false;

    // ===== Block outline state =====
    private static final float OUTLINE_ANIMATION_SPEED = 0.03f;

    // ===== Day counter HUD + center message =====
    private static final DateTimeFormatter REAL_DATE_FORMAT =
            DateTimeFormatter.ofPattern("dd/MM/yyyy");

    // Last seen Minecraft day to detect date change
    private static long lastSeenMinecraftDay = -1L;

    // Current visible day in HUD (for corner HUD)
    private static long hudCurrentDay = -1L;

    // Normal (real) center overlay message state
    private static int centerMessageTicksRemaining = 0;
    /**
     * Starting duration of the current normal message. onRenderGui uses it to size the fade
     * window.
     */
    private static int centerMessageTotalTicks = 0;

    // ===== Test overlay state =====
    private static int testCenterMessageTicksRemaining = 0;
    /**
     * Preview state kept apart from the normal message, so a preview neither restarts nor cuts
     * short a real day message.
     */
    private static int testCenterMessageTotalTicks = 0;
    private static long testDisplayedDay = 1L;
    /**
     * Formatted once when the preview is triggered. It stays empty when the preview hides the
     * date.
     */
    private static String testRealDateText = "";
    private static boolean testShowRealDate = true;
    private static double testScale = 2.5;
    private static MinetalesDayCounterConfig.CenterMessageColorMode testColorMode =
            MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;

    // Real date text for current normal message
    private static String lastRealDateText = "";

    // Tweens for animation
    private static final int FADE_TICKS = 20;
    /**
     * Applied on top of the main scale, so the date's final scale is their product. For example,
     * 2.5 × 0.65 = 1.625.
     */
    private static final float DATE_SCALE_FACTOR = 0.65f; // floating date vs. main text

    // Shows a preview of the center message with the given settings
    public static void triggerDayCounterTestMessage(double scale,
                                                    MinetalesDayCounterConfig.CenterMessageColorMode colorMode,
                                                    boolean showRealDate,
                                                    double durationSeconds) {
        // Without a loaded world the day falls back to 0. computeDisplayedDay still returns at
        // least 1 for it.
        Minecraft mc = Minecraft.m_91087_();
        long currentWorldDay = 0L;
        if (mc != null && mc.f_91073_ != null) {
            currentWorldDay = mc.f_91073_.m_46468_() / 24_000L;
        }

        // Uses the same baseline logic as the HUD, and may store a first baseline as a side
        // effect.
        testDisplayedDay = computeDisplayedDay(mc, currentWorldDay);

        testShowRealDate = showRealDate;
        testScale = scale;
        // A null colour mode falls back to WHITE, the same default as resolveCenterMessageColor.
        testColorMode = colorMode != null
                ? colorMode
                : MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;

        // The date is captured once here and is not refreshed while the preview runs.
        if (testShowRealDate) {
            testRealDateText = LocalDate.now().format(REAL_DATE_FORMAT);
        } else {
            testRealDateText = "";
        }

        // Seconds become ticks at 20 per second, with truncation, and a floor of 20 ticks. For
        // example, 0.4 s gives 8 ticks, raised to 20, and 2.55 s gives 51.
        int durationTicks = (int) (durationSeconds * 20.0);
        if (durationTicks < 20) durationTicks = 20;

        // onClientTick decrements the remaining count. While it is above zero, onRenderGui shows
        // this preview in place of the normal message.
        testCenterMessageTicksRemaining = durationTicks;
        testCenterMessageTotalTicks = durationTicks;
    }

    // ===== Day counting logic (world vs player) =====

    public static long getCurrentDisplayedDay() {
        // Returns 1 when no world is loaded, matching the minimum that computeDisplayedDay
        // enforces.
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null && mc.f_91073_ != null) {
            long currentWorldDay = mc.f_91073_.m_46468_() / 24_000L;
            return computeDisplayedDay(mc, currentWorldDay);
        }
        return 1L;
    }

    /** True when connected to a server that has server data. */
    private static boolean isMultiplayer(Minecraft mc) {
        return mc != null
                && mc.m_91403_() != null
                && mc.m_91403_().m_245416_() != null;
    }

    /**
     * Removes a trailing ":port" only when the colon is neither the first nor the last character
     * and every character after it is a digit. So " host:25565 " becomes "host", while "host:" and
     * "host:abc" are only trimmed. A null input returns null.
     */
    private static String normalizeServerIp(String ip) {
        if (ip == null) return null;
        String trimmed = ip.trim();
        int colon = trimmed.lastIndexOf(':');
        if (colon > 0 && colon < trimmed.length() - 1) {
            String port = trimmed.substring(colon + 1);
            if (!port.isEmpty()
                    && port.chars().allMatch(Character::isDigit)) {
                return trimmed.substring(0, colon);
            }
        }
        return trimmed;
    }

    /**
     * Tries sources in order and returns the first usable one: the connection's server data, with
     * its port stripped by normalizeServerIp; then the string field of m_91089_(), used as it is;
     * then the single-player name behind m_91092_(). The "mp:" and "sp:" prefixes keep a server
     * key apart from a local world key. Null means no source applied, and computeDisplayedDay then
     * uses no stored baseline.
     */
    private static String getCurrentWorldKey(Minecraft mc) {
        if (mc == null) return null;
        if (mc.m_91403_() != null && mc.m_91403_().m_245416_() != null) {
            String ip = mc.m_91403_().m_245416_().f_105363_;
            ip = normalizeServerIp(ip);
            if (ip != null && !ip.isEmpty()) return "mp:" + ip;
        }
        if (mc.m_91089_() != null && mc.m_91089_().f_105363_ != null && !mc.m_91089_().f_105363_.isEmpty()) {
            return "mp:" + mc.m_91089_().f_105363_;
        }
        if (mc.m_91091_() && mc.m_91092_() != null) {
            return "sp:" + mc.m_91092_().m_129910_().m_5462_();
        }
        return null;
    }

    /**
     * Returns the string form of the local player's m_20148_(), or null without a player. In
     * PLAYER mode this lets baselines differ per player within one world key.
     */
    private static String getCurrentPlayerKey(Minecraft mc) {
        if (mc == null || mc.f_91074_ == null) return null;
        return mc.f_91074_.m_20148_().toString();
    }

    /**
     * displayed = startDay + (worldDay - baseline), at least 1.
     * The baseline is stored per world (WORLD mode) or per world and player (PLAYER mode)
     * the first time it is needed. In multiplayer it is only stored once the world day is past 0.
     */
    private static long computeDisplayedDay(Minecraft mc, long currentWorldDay) {
        String worldKey = getCurrentWorldKey(mc);
        String playerKey = getCurrentPlayerKey(mc);
        boolean multiplayer = isMultiplayer(mc);

        // A null mode is treated as WORLD, both for choosing the start day and for choosing the
        // baseline store.
        MinetalesDayCounterConfig.CounterMode mode = MinetalesDayCounterConfig.getCounterMode();
        if (mode == null) {
            mode = MinetalesDayCounterConfig.CounterMode.WORLD;
        }

        // Starting day for display
        int startDay = (mode == MinetalesDayCounterConfig.CounterMode.PLAYER)
                ? MinetalesDayCounterConfig.getPlayerStartDay()
                : MinetalesDayCounterConfig.getWorldStartDay();

        // Stays null when there is no world key, or in PLAYER mode when there is no player key.
        // The fallback below then makes the result equal startDay, clamped to at least 1.
        Long baseline = null;

        if (worldKey != null) {
            if (mode == MinetalesDayCounterConfig.CounterMode.PLAYER) {
                if (playerKey != null) {
                    baseline = MinetalesDayCounterConfig.getPlayerBaseline(worldKey, playerKey);
                    // The first call for a key uses the current day as the baseline. In
                    // multiplayer a day of 0 is used for this call only and is not saved, so later
                    // calls repeat this branch until a positive day can be stored.
                    if (baseline == null) {
                        baseline = currentWorldDay;
                        if (!multiplayer || currentWorldDay > 0L) {
                            MinetalesDayCounterConfig.setPlayerBaseline(worldKey, playerKey, currentWorldDay);
                            // Saved right after it is set, so the baseline survives restarts.
                            // Later calls find it and skip this branch.
                            MinetalesDayCounterConfig.saveCurrent();
                        }
                    }
                }
            } else {
                baseline = MinetalesDayCounterConfig.getWorldBaseline(worldKey);
                if (baseline == null) {
                    baseline = currentWorldDay;
                    if (!multiplayer || currentWorldDay > 0L) {
                        MinetalesDayCounterConfig.setWorldBaseline(worldKey, currentWorldDay);
                        MinetalesDayCounterConfig.saveCurrent();
                    }
                }
            }
        }

        if (baseline == null) {
            baseline = currentWorldDay;
        }

        // For example, startDay 1, baseline 10 and world day 15 give 6. If the world day drops
        // below the baseline, for example to day 5, the result is -4 and is raised to 1.
        long displayed = startDay + (currentWorldDay - baseline);
        if (displayed < 1L) displayed = 1L;
        return displayed;
    }

    // ===== Screen handling: chest buttons, hotbar lock, trash =====

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Runs after each init of a screen, so the buttons are added again against the current GUI
        // position whenever the screen is rebuilt.
        Screen screen = event.getScreen();

        if (screen instanceof AbstractContainerScreen<?>) {
            AbstractContainerScreen<?> containerScreen = (AbstractContainerScreen<?>) screen;

            // The four container buttons are added only when the screen's m_6262_() is a ChestMenu
            // or a ShulkerBoxMenu. The hotbar-lock and trash buttons below go on every container
            // screen.
            boolean isChestOrShulker = containerScreen.m_6262_() instanceof ChestMenu
                    || containerScreen.m_6262_() instanceof ShulkerBoxMenu;

            if (isChestOrShulker) {
                // Buttons are 12 px wide, placed 14 px apart and counted from the panel's right
                // edge, 4 px below its top. With right = 300: sort player at 274, sort container
                // at 260, deposit at 246, pull at 232.
                int right = containerScreen.getGuiLeft() + containerScreen.getXSize();
                int y = containerScreen.getGuiTop() + 4;
                int width = 12;
                int spacing = 14;

                // Sort container (second from right)
                int sortContainerX = right - spacing * 2 - width;
                // The last argument supplies a component per button. The vanilla tooltip is
                // attached separately, and only when tooltips are enabled at build time.
                IconButton sortContainer = new IconButton(
                        sortContainerX, y, width, 12,
                        SORT_CONTAINER_TEXTURE, 12, 12,
                        btn -> MinetalesNetwork.sendSortContainer(),
                        btn -> Component.m_237115_("tooltip.minetales.sort_container")
                );
                if (tooltipsEnabled) {
                    sortContainer.m_257544_(Tooltip.m_257550_(Component.m_237115_("tooltip.minetales.sort_container")));
                }

                // Sort player (right-most)
                int sortPlayerX = right - spacing - width;
                IconButton sortPlayer = new IconButton(
                        sortPlayerX, y, width, 12,
                        SORT_INVENTORY_TEXTURE, 12, 12,
                        btn -> MinetalesNetwork.sendSortPlayer(),
                        btn -> Component.m_237115_("tooltip.minetales.sort_player")
                );
                if (tooltipsEnabled) {
                    sortPlayer.m_257544_(Tooltip.m_257550_(Component.m_237115_("tooltip.minetales.sort_player")));
                }

                // Deposit (left of sort container)
                int depositX = right - spacing * 3 - width;
                IconButton deposit = new IconButton(
                        depositX, y, width, 12,
                        UP_ARROW_TEXTURE, 12, 12,
                        btn -> MinetalesNetwork.sendDepositToContainer(hotbarLocked),
                        btn -> Component.m_237115_("tooltip.minetales.deposit_container")
                );
                if (tooltipsEnabled) {
                    deposit.m_257544_(Tooltip.m_257550_(Component.m_237115_("tooltip.minetales.deposit_container")));
                }

                // Pull (left of deposit)
                int pullX = right - spacing * 4 - width;
                IconButton pull = new IconButton(
                        pullX, y, width, 12,
                        DOWN_ARROW_TEXTURE, 12, 12,
                        btn -> MinetalesNetwork.sendPullFromContainer(),
                        btn -> Component.m_237115_("tooltip.minetales.pull_container")
                );
                if (tooltipsEnabled) {
                    pull.m_257544_(Tooltip.m_257550_(Component.m_237115_("tooltip.minetales.pull_container")));
                }

                event.addListener(sortContainer);
                event.addListener(sortPlayer);
                event.addListener(deposit);
                event.addListener(pull);
            }

            // Hotbar lock (left side)
            int hotbarLockX = containerScreen.getGuiLeft() - 16;
            int hotbarLockY = containerScreen.getGuiTop() + containerScreen.getYSize() - 24;
            // The state is flipped before relabelling, because getHotbarLockLabel and
            // getHotbarLockTooltip read the new value of hotbarLocked.
            Button.Builder hotbarLockBuilder = Button.m_253074_(getHotbarLockLabel(), btn -> {
                        hotbarLocked = !hotbarLocked;
                        btn.m_93666_(getHotbarLockLabel());
                        if (tooltipsEnabled) {
                            btn.m_257544_(Tooltip.m_257550_(getHotbarLockTooltip()));
                        } else {
                            // Clears any tooltip left from an earlier build once tooltips have
                            // been turned off.
                            btn.m_257544_(null);
                        }
                    })
                    .m_252987_(hotbarLockX, hotbarLockY, 12, 12);
            if (tooltipsEnabled) {
                hotbarLockBuilder = hotbarLockBuilder.m_257505_(Tooltip.m_257550_(getHotbarLockTooltip()));
            }
            Button hotbarLock = hotbarLockBuilder.m_253136_();
            event.addListener(hotbarLock);

            // Trash button in panel
            int[] trashBounds = getTrashBounds(containerScreen);
            int trashX = trashBounds[0];
            int trashY = trashBounds[1];

            // A press acts only while Screen.m_96638_() returns true. Otherwise clicking the
            // button does nothing, and releasing a carried item over it is handled by
            // onMouseReleased.
            Button.Builder trashBuilder = Button.m_253074_(Component.m_237113_("\uD83D\uDDD1"), btn -> {
                        if (Screen.m_96638_()) {
                            MinetalesNetwork.sendTrashCarried();
                        }
                    })
                    .m_252987_(trashX, trashY, TRASH_SIZE, TRASH_SIZE);
            if (tooltipsEnabled) {
                trashBuilder = trashBuilder.m_257505_(Tooltip.m_257550_(Component.m_237115_("tooltip.minetales.trash")));
            }
            Button trash = trashBuilder.m_253136_();
            event.addListener(trash);
        }
    }

    // ===== Block Outline rendering =====

    @SubscribeEvent
    public static void onRenderBlockHighlight(RenderHighlightEvent.Block event) {
        // Respect enable/disable
        if (!MinetalesBlockOutlineConfig.isEnabled()) {
            // Returning without cancelling leaves the vanilla outline in place.
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        BlockHitResult target = event.getTarget();
        if (target == null) return;

        BlockPos pos = target.m_82425_();
        BlockState state = mc.f_91073_.m_8055_(pos);
        // Invisible render shapes also keep the vanilla behaviour, because the event has not been
        // cancelled yet.
        if (state.m_60799_() == RenderShape.INVISIBLE) return;

        // Cancelling suppresses the vanilla outline, so every path below must draw the replacement
        // itself.
        event.setCanceled(true);

        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.m_90583_();

        // The outline shape comes from the block state for this position, with a collision context
        // built for the local player. Its edges are in block-local coordinates.
        VoxelShape shape = state.m_60651_(mc.f_91073_, pos, CollisionContext.m_82750_(mc.f_91074_));

        // Block position minus camera position. Adding these offsets places the block-local edges
        // relative to the camera, which the pose stack expects.
        double offsetX = pos.m_123341_() - cameraPos.m_7096_();
        double offsetY = pos.m_123342_() - cameraPos.m_7098_();
        double offsetZ = pos.m_123343_() - cameraPos.m_7094_();

        // The player's tick counter plus the partial tick keep the animation smooth between ticks.
        int ticks = mc.f_91074_.f_19797_;

        // Config parameters
        double speed = MinetalesBlockOutlineConfig.getAnimationSpeed();
        double period = MinetalesBlockOutlineConfig.getColourPeriod();
        boolean reverse = MinetalesBlockOutlineConfig.isReverseDirection();
        boolean animateWithDistance = MinetalesBlockOutlineConfig.isAnimateWithDistance();
        boolean fixedAnimation = MinetalesBlockOutlineConfig.isFixedAnimation();
        double lineThickness = MinetalesBlockOutlineConfig.getLineThickness();

        // For example, ticks 100, partial tick 0.5 and speed 2 give 100.5 × 2 / 20 = 10.05. With
        // fixed animation the time part is 0, so only the distance phase can vary the colour.
        double timeFactor = fixedAnimation ? 0.0 : (ticks + event.getPartialTick()) * speed / 20.0;
        double distancePhase = 0.0;

        if (animateWithDistance) {
            // Distance from the camera to the block centre, divided by the period. The Math.max
            // guard avoids division by zero when the period is 0.
            double dist = cameraPos.m_82554_(Vec3.m_82512_(pos));
            distancePhase = dist / Math.max(period, 0.0001);
        }

        double phase = timeFactor + distancePhase;
        if (reverse) phase = -phase;
        // The fractional part of phase / period becomes the hue in [0, 1). For example, phase
        // 10.05 with period 4 gives 2.5125, hence 0.5125. Reversed, -2.5125 minus a floor of -3
        // gives 0.4875.
        float baseHue = (float) (phase / Math.max(period, 0.0001));
        baseHue -= (float) Mth.m_14143_(baseHue);

        // Alpha scaled with thickness so thick lines look bolder
        float baseAlpha = (float) (0.3 + ((lineThickness - 1.0) / 7.0) * 0.7);
        // Thickness 1 gives 0.3, thickness 4.5 gives 0.65 and thickness 8 gives 1.0. Values
        // outside that range are clamped to 0.3..1.0.
        baseAlpha = Mth.m_14036_(baseAlpha, 0.3f, 1.0f);

        // By default the lines go into the batched buffer of this render type and are drawn later
        // with the rest of the frame.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110504_());

        boolean ignoreDepth = MinetalesBlockOutlineConfig.isRenderThroughBlocks();
        if (ignoreDepth) {
            // The batched buffer is drawn later with depth testing on, so draw these lines right away instead
            BufferBuilder builder = Tesselator.m_85913_().m_85915_();
            // The builder starts in LINES mode with the DefaultVertexFormat.f_166851_ layout. It
            // must be ended by the Tesselator call in the matching block below, which also turns
            // the depth test back on.
            builder.m_166779_(VertexFormat.Mode.LINES, DefaultVertexFormat.f_166851_);
            consumer = builder;
            RenderSystem.disableDepthTest();
        }

        // Any style not matched below, including null, falls through to the single solid pass.
        MinetalesBlockOutlineConfig.OutlineStyle style = MinetalesBlockOutlineConfig.getStyle();

        if (style == MinetalesBlockOutlineConfig.OutlineStyle.SMOOTH_RAINBOW) {
            // Two hues 0.2 apart are blended by a weight kept between 0 and 1 that cycles once per
            // unit of phase, so the outline drifts between the two colours.
            float hue1 = wrapHue(baseHue);
            float hue2 = wrapHue(baseHue + 0.2f);
            float mix = 0.5f + 0.5f * Mth.m_14031_((float) (phase * Math.PI * 2.0));

            int rgb1 = Mth.m_14169_(hue1, 1.0f, 1.0f);
            int rgb2 = Mth.m_14169_(hue2, 1.0f, 1.0f);

            // The HSV result is packed as 0xRRGGBB. Shifting and masking each byte, then dividing
            // by 255, gives channels in 0..1. For example, 0xFF8000 becomes 1.0, 0.502 and 0.0.
            float r1 = ((rgb1 >> 16) & 0xFF) / 255.0f;
            float g1 = ((rgb1 >> 8) & 0xFF) / 255.0f;
            float b1 = (rgb1 & 0xFF) / 255.0f;

            float r2 = ((rgb2 >> 16) & 0xFF) / 255.0f;
            float g2 = ((rgb2 >> 8) & 0xFF) / 255.0f;
            float b2 = (rgb2 & 0xFF) / 255.0f;

            float r = Mth.m_14179_(mix, r1, r2);
            float g = Mth.m_14179_(mix, g1, g2);
            float b = Mth.m_14179_(mix, b1, b2);

            LevelRenderer.m_285900_(poseStack, consumer, shape,
                    offsetX, offsetY, offsetZ,
                    r, g, b, baseAlpha, true);

        } else if (style == MinetalesBlockOutlineConfig.OutlineStyle.MULTI_RAINBOW) {
            // Six passes with hues spaced 1/6 apart, each flickering with its own offset. Dividing
            // alpha by the layer count keeps the stack near baseAlpha. For example, baseAlpha 0.6
            // gives 0.1 per layer at full flicker and 0.025 at zero.
            int layers = 6;
            float speedMul = 3.0f;

            for (int i = 0; i < layers; i++) {
                float localHue = wrapHue(baseHue + (float) i / layers);
                float flicker = 0.5f + 0.5f * Mth.m_14031_((float) (phase * speedMul + i));
                float alpha = baseAlpha * (0.25f + 0.75f * flicker) / layers;

                drawOutlinePass(poseStack, consumer, shape,
                        offsetX, offsetY, offsetZ,
                        localHue, alpha);
            }
        } else if (style == MinetalesBlockOutlineConfig.OutlineStyle.GRADIENT) {
            // Here the colour varies along each edge, so this path writes vertices itself instead
            // of using the single-colour helper.
            drawGradientOutline(poseStack, consumer, shape,
                    offsetX, offsetY, offsetZ,
                    phase, baseAlpha);
        } else {
            drawOutlinePass(poseStack, consumer, shape,
                    offsetX, offsetY, offsetZ,
                    wrapHue(baseHue), baseAlpha);
        }

        if (ignoreDepth) {
            // Blend is enabled and the shader is set before the Tesselator end call draws the
            // lines. Depth testing is turned back on afterwards so that later world rendering is
            // not drawn through blocks.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShader(GameRenderer::m_172757_);
            Tesselator.m_85913_().m_85914_();
            RenderSystem.disableBlend();
            RenderSystem.enableDepthTest();
        }
    }

    // ===== Client tick: track MC day, trigger real-time center message & animations =====

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each counter changes once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        // While the counter is disabled, every countdown, the preview included, stays frozen;
        // onRenderGui also draws nothing.
        if (!MinetalesDayCounterConfig.isEnabled()) return;

        Minecraft mc = Minecraft.m_91087_();
        // Resetting to the sentinel makes the next world or session show the message on its first
        // tick.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // left world / disconnected
            lastSeenMinecraftDay = -1L;
            hudCurrentDay = -1L;
            centerMessageTicksRemaining = 0;
            centerMessageTotalTicks = 0;

            testCenterMessageTicksRemaining = 0;
            testCenterMessageTotalTicks = 0;
            lastRealDateText = "";
            return;
        }

        // Integer division by 24,000 gives a whole day index. For example, 50,000 becomes day 2.
        long currentDay = mc.f_91073_.m_46468_() / 24_000L;
        long displayedDay = computeDisplayedDay(mc, currentDay);
        hudCurrentDay = displayedDay;

        // First tick: record the day without treating it as a change, start the message if
        // enabled, and return before the decrement so the full duration begins on the next tick.
        if (lastSeenMinecraftDay < 0L) {
            // First tick in this world/session
            lastSeenMinecraftDay = currentDay;

            if (MinetalesDayCounterConfig.isShowCenterMessage()) {
                // Uses the same seconds-to-ticks conversion and 20-tick floor as the preview.
                int durationTicks = (int) (MinetalesDayCounterConfig.getCenterMessageDurationSeconds() * 20.0);
                if (durationTicks < 20) durationTicks = 20;
                centerMessageTicksRemaining = durationTicks;
                centerMessageTotalTicks = durationTicks;
            }
            if (MinetalesDayCounterConfig.isShowRealDate()) {
                lastRealDateText = LocalDate.now().format(REAL_DATE_FORMAT);
            } else {
                lastRealDateText = "";
            }
            return;
        }

        // Any difference counts as a new day, including time set backwards, and it restarts the
        // message and recaptures the date.
        if (currentDay != lastSeenMinecraftDay) {
            lastSeenMinecraftDay = currentDay;

            if (MinetalesDayCounterConfig.isShowCenterMessage()) {
                int durationTicks = (int) (MinetalesDayCounterConfig.getCenterMessageDurationSeconds() * 20.0);
                if (durationTicks < 20) durationTicks = 20;
                centerMessageTicksRemaining = durationTicks;
                centerMessageTotalTicks = durationTicks;
            }
            if (MinetalesDayCounterConfig.isShowRealDate()) {
                lastRealDateText = LocalDate.now().format(REAL_DATE_FORMAT);
            } else {
                lastRealDateText = "";
            }
        }

        // The counters stop at 0. onRenderGui treats 0 as hidden.
        if (centerMessageTicksRemaining > 0) {
            centerMessageTicksRemaining--;
        }
        if (testCenterMessageTicksRemaining > 0) {
            testCenterMessageTicksRemaining--;
        }
    }

    // ===== HUD rendering =====

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!MinetalesDayCounterConfig.isEnabled()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();
        Font font = mc.f_91062_;

        // computeDisplayedDay runs every frame here. It can store and save the first baseline for
        // a new key.
        long currentWorldDay = mc.f_91073_.m_46468_() / 24_000L;
        long displayedDay = computeDisplayedDay(mc, currentWorldDay);
        if (hudCurrentDay < 0L) {
            hudCurrentDay = displayedDay;
        }

        boolean showRealDate = MinetalesDayCounterConfig.isShowRealDate();
        String dateText = "";
        if (showRealDate) {
            // The date captured at the last trigger is preferred. Today's date is formatted only
            // when none was captured.
            if (!lastRealDateText.isEmpty()) {
                dateText = lastRealDateText;
            } else {
                dateText = LocalDate.now().format(REAL_DATE_FORMAT);
            }
        }

        // Corner HUD
        if (MinetalesDayCounterConfig.isShowCornerHud()) {
            Component line;
            if (showRealDate && !dateText.isEmpty()) {
                line = Component.m_237110_("hud.minetales.day_counter.corner.with_date", displayedDay, dateText);
            } else {
                line = Component.m_237110_("hud.minetales.day_counter.corner", displayedDay);
            }
            int x = 4;
            int y = 4;
            // Drawn at the fixed top-left position (4, 4) in white with a shadow, independent of
            // the centred message.
            graphics.m_280614_(font, line, x, y, 0xFFFFFF, true);
        }

        // Real center message overlay
        boolean shouldShowNormal =
                MinetalesDayCounterConfig.isShowCenterMessage() &&
                        centerMessageTicksRemaining > 0;

        // Test overlay (takes precedence over the real one)
        boolean shouldShowTest = testCenterMessageTicksRemaining > 0;

        if (shouldShowNormal || shouldShowTest) {
            int remainingTicks = shouldShowTest ? testCenterMessageTicksRemaining : centerMessageTicksRemaining;
            int totalTicks = shouldShowTest ? testCenterMessageTotalTicks : centerMessageTotalTicks;

            // Mini fade: scale alpha near end of duration, 0–1 s (0–20 ticks)
            int fadeTicks = (totalTicks > 0) ? Math.min(FADE_TICKS, totalTicks) : FADE_TICKS;
            float alphaMul = 1.0f;
            if (remainingTicks < fadeTicks) {
                alphaMul = Math.max(0.0f, Math.min(1.0f, (float) remainingTicks / fadeTicks));
            }

            long shownDay = shouldShowTest ? testDisplayedDay : displayedDay;
            Component title = Component.m_237110_("hud.minetales.day_counter.day_number", shownDay);

            int titleColor = shouldShowTest
                    ? resolveCenterMessageColor(mc, testColorMode)
                    : resolveCenterMessageColor(mc);
            int alpha = (int) (alphaMul * 255.0f);
            // Alpha goes into the top byte, and the mask drops any alpha in the resolved colour.
            // For example, 0.25 × 255 truncates to 63, giving 0x3F in the top byte.
            int titleColorWithAlpha = (alpha << 24) | (titleColor & 0x00FFFFFF);

            int centerX = screenWidth / 2;
            // The message is anchored at the horizontal centre and one third of the way down the
            // screen.
            int centerY = screenHeight / 3;

            String shownDateText = shouldShowTest ? testRealDateText : dateText;
            boolean shouldShowDateLine = (shouldShowTest ? testShowRealDate : showRealDate)
                    && shownDateText != null && !shownDateText.isEmpty();

            PoseStack pose = graphics.m_280168_();
            // This push is paired with the pop at the end of the block. The date's own push and
            // pop nest inside it, so the date's scale stacks on the main scale.
            pose.m_85836_();

            // Main text scale (Config “Message Scale”)
            float mainScale = (float) (shouldShowTest ? testScale : MinetalesDayCounterConfig.getCenterMessageScale());
            // A zero or negative scale is replaced with 1, which avoids both invisible text and
            // division by zero below.
            if (mainScale <= 0.0f) mainScale = 1.0f;

            pose.m_85841_(mainScale, mainScale, mainScale);
            float invMain = 1.0f / mainScale;

            // Positions are divided by the scale so that they land back on the screen point after
            // scaling. For example, centerX 320 at scale 2.5 gives 128, and 128 × 2.5 = 320.
            int titleX = (int) (centerX * invMain);
            int titleY = (int) (centerY * invMain);

            // "Day X" centered
            graphics.m_280653_(font, title, titleX, titleY, titleColorWithAlpha);

            // Floating date BELOW day number
            if (shouldShowDateLine) {
                Component dateComp = Component.m_237113_(shownDateText);

                // Base Y for the floating date in logical (pre-scale) coordinates
                int gap = 2;
                // One font line height plus a 2 px gap below the title, in the main-scaled
                // coordinate space.
                int dateY = titleY + font.f_92710_ + gap;

                pose.m_85836_();
                pose.m_85841_(DATE_SCALE_FACTOR, DATE_SCALE_FACTOR, DATE_SCALE_FACTOR);
                float invDate = 1.0f / DATE_SCALE_FACTOR;

                // Dividing by 0.65 cancels the extra date scale. For example, titleX 128 becomes
                // 196, and 196 × 0.65 ≈ 127, nearly the same spot after truncation.
                int dateXScaled = (int) (titleX * invDate);
                int dateYScaled = (int) (dateY * invDate);

                graphics.m_280653_(font, dateComp, dateXScaled, dateYScaled, titleColorWithAlpha);
                pose.m_85849_();
            }

            pose.m_85849_();
        }
    }

    private static int resolveCenterMessageColor(Minecraft mc,
                                                 MinetalesDayCounterConfig.CenterMessageColorMode mode) {
        // A null mode is treated as WHITE.
        if (mode == null) mode = MinetalesDayCounterConfig.CenterMessageColorMode.WHITE;

        if (mode == MinetalesDayCounterConfig.CenterMessageColorMode.RAINBOW) {
            // Uses the level's m_46467_() value when a world exists, otherwise the wall clock in
            // 50 ms steps. The hue repeats every 200 steps; for example, t = 250 gives 50 / 200 =
            // 0.25.
            long t = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : (System.currentTimeMillis() / 50L);
            float hue = wrapHue((t % 200L) / 200.0f);
            return Mth.m_14169_(hue, 1.0f, 1.0f);
        }

        // Each named mode maps to a fixed RGB value without alpha. Unlisted modes get the same
        // value as WHITE.
        return switch (mode) {
            case GOLD -> 0xFFD57F;
            case AQUA -> 0x55FFFF;
            case GREEN -> 0x55FF55;
            case RED -> 0xFF5555;
            case WHITE -> 0xFFFFFF;
            default -> 0xFFFFFF;
        };
    }

    private static int resolveCenterMessageColor(Minecraft mc) {
        // Reads the configured mode, so the normal message follows config changes while it is
        // shown.
        return resolveCenterMessageColor(mc, MinetalesDayCounterConfig.getCenterMessageColorMode());
    }

    private static float wrapHue(float hue) {
        // Java's float remainder keeps the sign of the dividend, so negative results are shifted
        // up by 1. For example, -0.25 becomes 0.75 and 1.3 becomes 0.3.
        hue %= 1.0f;
        if (hue < 0.0f) hue += 1.0f;
        return hue;
    }

    private static void drawOutlinePass(PoseStack poseStack,
                                        VertexConsumer consumer,
                                        VoxelShape shape,
                                        double offsetX,
                                        double offsetY,
                                        double offsetZ,
                                        float hue,
                                        float alpha) {
        // Full saturation and value, so only the hue changes between passes. The channels are
        // unpacked as in the smooth style.
        int rgb = Mth.m_14169_(hue, 1.0f, 1.0f);

        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;

        LevelRenderer.m_285900_(poseStack, consumer, shape,
                offsetX, offsetY, offsetZ,
                r, g, b, alpha, true);
    }

    private static void drawGradientOutline(PoseStack poseStack,
                                            VertexConsumer consumer,
                                            VoxelShape shape,
                                            double offsetX,
                                            double offsetY,
                                            double offsetZ,
                                            double phase,
                                            float alpha) {
        // The pose matrices are read once, outside the lambda, and shared by every edge the shape
        // visits.
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix4f = pose.m_252922_();
        Matrix3f matrix3f = pose.m_252943_();

        // Each edge gets its own colour at each end
        shape.m_83224_((x1, y1, z1, x2, y2, z2) -> {
            // Shape edge endpoints are moved into camera-relative space, the same space the other
            // styles reach through their offsets.
            double wx1 = x1 + offsetX;
            double wy1 = y1 + offsetY;
            double wz1 = z1 + offsetZ;
            double wx2 = x2 + offsetX;
            double wy2 = y2 + offsetY;
            double wz2 = z2 + offsetZ;

            // The normal is the edge direction scaled to unit length. A zero-length edge gets an
            // upward normal instead of a division by zero.
            float nx = (float) (wx2 - wx1);
            float ny = (float) (wy2 - wy1);
            float nz = (float) (wz2 - wz1);
            float nLen = Mth.m_14116_(nx * nx + ny * ny + nz * nz);
            if (nLen != 0.0f) {
                nx /= nLen;
                ny /= nLen;
                nz /= nLen;
            } else {
                nx = 0.0f;
                ny = 1.0f;
                nz = 0.0f;
            }

            // Colour based on world-space position for a "gradient" effect
            float hue1 = wrapHue((float) (phase + (wx1 + wz1) * 0.75));
            // For example, phase 0 with wx + wz = 1 gives hue 0.75 at that end. Because the two
            // ends usually differ, the colour shifts along the edge.
            float hue2 = wrapHue((float) (phase + (wx2 + wz2) * 0.75));

            int rgb1 = Mth.m_14169_(hue1, 1.0f, 1.0f);
            float r1 = ((rgb1 >> 16) & 0xFF) / 255.0f;
            float g1 = ((rgb1 >> 8) & 0xFF) / 255.0f;
            float b1 = (rgb1 & 0xFF) / 255.0f;

            int rgb2 = Mth.m_14169_(hue2, 1.0f, 1.0f);
            float r2 = ((rgb2 >> 16) & 0xFF) / 255.0f;
            float g2 = ((rgb2 >> 8) & 0xFF) / 255.0f;
            float b2 = (rgb2 & 0xFF) / 255.0f;

            // Each edge emits exactly two vertices, which form one segment in a LINES buffer, each
            // end carrying its own colour.
            consumer.m_252986_(matrix4f, (float) wx1, (float) wy1, (float) wz1)
                    .m_85950_(r1, g1, b1, alpha)
                    .m_252939_(matrix3f, nx, ny, nz)
                    .m_5752_();
            consumer.m_252986_(matrix4f, (float) wx2, (float) wy2, (float) wz2)
                    .m_85950_(r2, g2, b2, alpha)
                    .m_252939_(matrix3f, nx, ny, nz)
                    .m_5752_();
        });
    }

    // ===== Trash slot: shift-release to delete carried item, hover effect =====

    @SubscribeEvent
    public static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof AbstractContainerScreen<?>)) {
            return;
        }

        AbstractContainerScreen<?> containerScreen = (AbstractContainerScreen<?>) screen;
        // The same square as the trash button and the hover overlay.
        int[] trashBounds = getTrashBounds(containerScreen);
        int trashX = trashBounds[0];
        int trashY = trashBounds[1];
        int trashSize = trashBounds[2];

        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();

        // Half-open bounds. With trashX 280 and size 24, x from 280 up to, but not including, 304
        // counts as inside.
        boolean insideTrash = mouseX >= trashX && mouseX < trashX + trashSize
                && mouseY >= trashY && mouseY < trashY + trashSize;

        if (!insideTrash) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Acts only when the stack from m_142621_() reports false from m_41619_() and
        // Screen.m_96638_() is true. The event is cancelled only after a trash request is sent, so
        // other releases keep their normal handling.
        if (!mc.f_91074_.f_36096_.m_142621_().m_41619_()) {
            if (Screen.m_96638_()) {
                MinetalesNetwork.sendTrashCarried();
                event.setCanceled(true);
            }
        }
    }

    /**
     * Draws a hover effect over the trash square only while the player holds a carried stack and
     * the mouse is over the square. The animation is driven by the player's tick counter.
     */
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof AbstractContainerScreen<?>)) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        AbstractContainerScreen<?> containerScreen = (AbstractContainerScreen<?>) screen;
        GuiGraphics graphics = event.getGuiGraphics();

        // With an empty carried stack there is nothing to discard, so no overlay is drawn.
        if (mc.f_91074_.f_36096_.m_142621_().m_41619_()) {
            return;
        }

        int[] trashBounds = getTrashBounds(containerScreen);
        int trashX = trashBounds[0];
        int trashY = trashBounds[1];
        int trashSize = trashBounds[2];

        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();
        boolean insideTrash = mouseX >= trashX && mouseX < trashX + trashSize
                && mouseY >= trashY && mouseY < trashY + trashSize;

        if (!insideTrash) {
            return;
        }

        int ticks = mc.f_91074_.f_19797_;

        int innerX1 = trashX + 2;
        int innerY1 = trashY + 2;
        int innerX2 = trashX + trashSize - 2;
        int innerY2 = trashY + trashSize - 2;

        // A dark fill inset 2 px on each side. Every fill colour here is ARGB.
        graphics.m_280509_(innerX1, innerY1, innerX2, innerY2, 0x90000000);

        // The bottom third is orange, and a band one quarter of the size sits above it. For size
        // 24 with the top at 0: inner area 2..22, middle at 14, top band starting at 8.
        int flameBottom = innerY2;
        int flameMid = flameBottom - trashSize / 3;
        graphics.m_280509_(innerX1, flameMid, innerX2, flameBottom, 0xA0FF5500);

        int flameTop = flameMid - trashSize / 4;
        // ticks / 3 alternates between even and odd every 3 ticks, so the middle band swaps colour
        // at that rate.
        boolean pulse = (ticks / 3) % 2 == 0;
        int midColor = pulse ? 0xA0FFDD33 : 0x80FFAA00;
        graphics.m_280509_(innerX1 + 1, flameTop, innerX2 - 1, flameMid, midColor);

        // For size 24 the spark is 4 px tall, and its offset cycles through ticks % 6 - 2, that is
        // -2..3. It covers the middle third of the inner width, here 6 px from innerX1 + 6.
        int sparkHeight = trashSize / 6;
        int offset = (ticks % (sparkHeight + 2)) - sparkHeight / 2;
        int sparkY1 = innerY1 + 2 + offset;
        int sparkY2 = sparkY1 + sparkHeight;
        int sparkColor = 0xA0FFFFAA;
        int third = (innerX2 - innerX1) / 3;
        graphics.m_280509_(innerX1 + third, sparkY1, innerX1 + 2 * third, sparkY2, sparkColor);
    }

    // ===== Drone camera: zoom + orbit =====

    @SubscribeEvent
    public static void onComputeFov(ViewportEvent.ComputeFov event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Zoom keybind – only while pressed
        if (ExampleMod.ClientModEvents.ZOOM_KEY != null && ExampleMod.ClientModEvents.ZOOM_KEY.m_90857_()) {
            // The zoom key takes priority over the drone FOV, and returning here stops the drone
            // value from replacing it while the key reports m_90857_().
            event.setFOV(25.0);
            return;
        }

        // Drone camera zoom
        if (droneCameraEnabled) {
            event.setFOV(droneZoomFov);
        }
    }

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        // Outside drone mode the scroll is left alone, so hotbar scrolling works as usual.
        if (!droneCameraEnabled) return;

        double delta = event.getScrollDelta();
        if (delta == 0.0) return;

        // Scroll up (usually positive delta) moves closer
        // Scroll down (usually negative delta) moves away
        droneDistanceOffset -= delta * 1.5;

        // For example, distance 12 with delta 1 becomes 10.5, and with delta -2 it becomes 15. The
        // result is clamped to 2..40.
        droneDistanceOffset = Mth.m_14008_(droneDistanceOffset,
                DRONE_MIN_DISTANCE,
                DRONE_MAX_DISTANCE);

        // Scrolling counts as input: reset the idle timer and stop any running orbit
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null) {
            if (droneOrbitLockOnMove) {
                droneLastInputTick = mc.f_91074_.f_19797_;
                if (droneOrbitActive) {
                    droneOrbitActive = false;
                    droneOrbitAngle = 0f;
                }
            }
        }

        // Prevent hotbar scroll while scrolling in drone mode
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (!droneCameraEnabled) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // Checked every frame, so the shadow setting follows switches between first person and
        // other views while drone mode is on.
        applyDroneShadowOverride(mc);

        float baseYaw = event.getYaw();
        float basePitch = event.getPitch();
        int ticks = mc.f_91074_.f_19797_;

        // Detect "movement" in the camera rotation (yaw/pitch) since last frame.
        float inputThreshold = droneOrbitLockOnMove ? 0.01f : 0.5f;

        // The yaw difference is wrapped before it is compared, so turning from 179 to -179 counts
        // as 2 degrees, not 358.
        float wrappedYawDelta = Mth.m_14177_(baseYaw - droneLastBaseYaw);
        float pitchDelta = basePitch - droneLastBasePitch;

        if (Math.abs(wrappedYawDelta) > inputThreshold || Math.abs(pitchDelta) > inputThreshold) {
            if (droneOrbitLockOnMove) {
                droneLastInputTick = ticks;
                if (droneOrbitActive) {
                    droneOrbitActive = false;
                    droneOrbitAngle = 0.0f;
                }
            }
        }

        // Stored after the comparison, so the next frame compares against this frame's values.
        droneLastBaseYaw = baseYaw;
        droneLastBasePitch = basePitch;

        // Start orbit after ~3 seconds of no orbit‑affecting input
        if (droneAutoOrbitEnabled && !droneOrbitActive) {
            int idleTicks = ticks - droneLastInputTick;
            // 60 ticks is about three seconds at 20 ticks per second. The orbit angle restarts
            // from 0 each time.
            if (idleTicks >= 60) {
                droneOrbitActive = true;
                droneOrbitAngle = 0.0f;

                // Store where the orbit begins once, so the fixed orbit origin does not move
                droneOrbitStartYaw = baseYaw;

                droneLastOrbitTick = ticks;
            }
        }

        float finalYaw = baseYaw;
        float finalPitch = basePitch;

        // Lock on move: if the player is actually moving, stop orbit immediately
        if (droneOrbitLockOnMove && droneOrbitActive) {
            // Compares m_20185_() and m_20189_() with f_19854_ and f_19856_. A squared horizontal
            // change above 1e-6, about 0.001 blocks, counts as moving.
            double dx = mc.f_91074_.m_20185_() - mc.f_91074_.f_19854_;
            double dz = mc.f_91074_.m_20189_() - mc.f_91074_.f_19856_;
            double horizSq = dx * dx + dz * dz;
            if (horizSq > 1.0e-6) {
                droneOrbitActive = false;
                droneOrbitAngle = 0.0f;
                droneLastInputTick = ticks;
            }
        }

        if (droneOrbitActive) {
            // A frame that falls within the same tick still advances by one tick's step. For
            // example, speed 0.1 over 3 ticks adds 0.3 degrees.
            int deltaTicks = ticks - droneLastOrbitTick;
            if (deltaTicks <= 0) deltaTicks = 1;

            droneOrbitAngle += droneOrbitSpeedPerTick * deltaTicks;
            droneLastOrbitTick = ticks;

            // Keep orbit centered on current facing if locking on movement,
            // otherwise keep using the fixed orbit start yaw from when orbit began
            float baseLockYaw = droneOrbitLockOnMove ? baseYaw : droneOrbitStartYaw;

            // For example, base yaw 90 with an orbit angle of 15 gives yaw 75. The pitch is
            // replaced by the configured drone pitch while orbiting.
            finalYaw = baseLockYaw - droneOrbitAngle;
            finalPitch = dronePitch;
        }

        event.setYaw(finalYaw);
        event.setPitch(finalPitch);

        // The camera is placed along the final yaw and the configured dronePitch, whether or not
        // the orbit is running.
        applyDroneCameraDistanceOffset(event, finalYaw, dronePitch);
    }

    // ===== Keybinds: drone toggle, Ctrl+M tooltip toggle =====

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        // Repeats and releases are ignored, so holding a key toggles only once.
        if (event.getAction() != GLFW.GLFW_PRESS) return;

        int key = event.getKey();
        int modifiers = event.getModifiers();

        // Drone camera toggle (remappable) – opens Minetales config when Shift is held
        if (ExampleMod.ClientModEvents.DRONE_CAMERA_KEY != null
                && ExampleMod.ClientModEvents.DRONE_CAMERA_KEY.m_90832_(key, event.getScanCode())) {
            Minecraft mc = Minecraft.m_91087_();

            boolean shiftDown = (modifiers & GLFW.GLFW_MOD_SHIFT) != 0;
            if (shiftDown) {
                // Shift + key opens Minetales config screen
                mc.m_91152_(new MinetalesConfigMainScreen(mc.f_91080_));
                return;
            }

            // Plain key toggles drone camera
            toggleDroneCamera();
            return;
        }

        // Ctrl+M toggles tooltips
        boolean ctrlDown = (modifiers & GLFW.GLFW_MOD_CONTROL) != 0;
        // Other modifiers held together with Ctrl do not block the toggle. The new setting applies
        // to buttons built afterwards.
        if (ctrlDown && key == GLFW.GLFW_KEY_M) {
            tooltipsEnabled = !tooltipsEnabled;
        }
    }

    // ===== Drone helpers =====

    private static void toggleDroneCamera() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (!droneCameraEnabled) {
            previousCameraType = null;

            // ensure valid fov range
            double min = Math.min(droneMinFov, droneMaxFov);
            // The bounds may be inverted, so the zoom is clamped into whichever range they span.
            double max = Math.max(droneMinFov, droneMaxFov);

            // clamp current zoom into min/max
            droneZoomFov = Mth.m_14008_(droneZoomFov, min, max);

            // The distance is reset on each enable, so scroll zoom is not kept between
            // activations.
            droneDistanceOffset = 12.0;

            // All timers start at the current tick, so the orbit waits the full 60 idle ticks
            // after enabling.
            int ticks = mc.f_91074_.f_19797_;
            droneLastInputTick = ticks;
            droneLastOrbitTick = ticks;
            droneOrbitActive = false;
            droneOrbitAngle = 0.0f;
            // The orbit origin and the delta tracking both start from the player's current
            // m_146908_() and m_146909_().
            droneOrbitStartYaw = mc.f_91074_.m_146908_();

            // Initialise base yaw/pitch tracking
            droneLastBaseYaw = mc.f_91074_.m_146908_();
            droneLastBasePitch = mc.f_91074_.m_146909_();

            droneCameraEnabled = true;
            // Clearing the cache means the reflection lookup runs again on each enable, including
            // after an earlier failure.
            droneCameraSetPositionMethod = null;
            droneCameraPositionField = null;
            droneCameraSetPositionFailed = false;
            droneCameraSetPositionUsesVec3 = false;

            // Resolves the camera hook now. The field fallback compares values against this
            // camera's current position.
            ensureDroneCameraSetPosition(mc.f_91063_.m_109153_());
        } else {
            disableDroneCamera(true);
        }
    }

    private static void disableDroneCamera(boolean restorePreviousCameraType) {
        droneCameraEnabled = false;
        droneOrbitActive = false;
        droneOrbitAngle = 0.0f;

        Minecraft mc = Minecraft.m_91087_();
        // Restoring here matters, because applyDroneShadowOverride runs only while drone mode is
        // on and cannot undo the override afterwards.
        restoreDroneShadowOverride(mc);
        if (restorePreviousCameraType && previousCameraType != null) {
            mc.f_91066_.m_92157_(previousCameraType);
            previousCameraType = null;
        }
    }

    /*
     * Force entity shadows off while drone/first-person hides the player. Restore the user's
     * shadow option as soon as drone mode is disabled.
     */
    private static void applyDroneShadowOverride(Minecraft mc) {
        if (mc == null) return;

        boolean wantNoShadows = (mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON);
        if (wantNoShadows) {
            // The user's value is saved only once, so later frames do not overwrite it with the
            // forced false.
            if (dronePreviousEntityShadows == null) {
                dronePreviousEntityShadows = readEntityShadows(mc);
            }
            // The option is written only on the first frame of a forced period, not every frame.
            if (!droneEntityShadowsForcedOff) {
                writeEntityShadows(mc, false);
                droneEntityShadowsForcedOff = true;
            }
        } else {
            // Leaving first person during drone mode restores shadows straight away.
            if (droneEntityShadowsForcedOff) {
                restoreDroneShadowOverride(mc);
            }
        }
    }

    private static void restoreDroneShadowOverride(Minecraft mc) {
        if (mc == null) {
            dronePreviousEntityShadows = null;
            droneEntityShadowsForcedOff = false;
            return;
        }
        if (droneEntityShadowsForcedOff) {
            // If the original value could not be read, shadows are restored as on.
            boolean previous = (dronePreviousEntityShadows != null) ? dronePreviousEntityShadows : true;
            writeEntityShadows(mc, previous);
        }
        // Both fields are cleared, so the next override reads the option again.
        dronePreviousEntityShadows = null;
        droneEntityShadowsForcedOff = false;
    }

    /**
     * Try to read the current entity shadows value via reflection so we can restore it
     * after drone use. Returns null if it cannot be read.
     */
    private static Boolean readEntityShadows(Minecraft mc) {
        if (mc == null) return null;
        Object options;
        try {
            // The options object is read inside a catch block. Any failure here returns null and
            // leaves nothing to restore.
            options = mc.f_91066_;
        } catch (Throwable ignored) {
            return null;
        }
        if (options == null) return null;

        // Try method: entityShadows() -> OptionInstance<Boolean>
        try {
            // First tries the public method path. Any exception along the way falls through to the
            // field path below.
            Method m = options.getClass().getMethod("entityShadows");
            Object opt = m.invoke(options);
            if (opt != null) {
                Method get = opt.getClass().getMethod("get");
                Object v = get.invoke(opt);
                if (v instanceof Boolean b) return b;
            }
        } catch (Throwable ignored) {}

        // Try field: entityShadows -> OptionInstance<Boolean>
        try {
            // getDeclaredField looks only at the exact runtime class, not at superclasses.
            Field f = options.getClass().getDeclaredField("entityShadows");
            f.setAccessible(true);
            Object opt = f.get(options);
            if (opt == null) return null;
            Method get = opt.getClass().getMethod("get");
            Object v = get.invoke(opt);
            if (v instanceof Boolean b) return b;
        } catch (Throwable ignored) {}

        // Null tells applyDroneShadowOverride that the value is unknown. Restore then falls back
        // to true.
        return null;
    }

    /**
     * Try to set entity shadows via reflection without depending on the exact MC mapping names.
     */
    private static void writeEntityShadows(Minecraft mc, boolean value) {
        if (mc == null) return;
        Object options;
        try {
            options = mc.f_91066_;
        } catch (Throwable ignored) {
            return;
        }
        if (options == null) return;

        // Try method: entityShadows() -> OptionInstance<Boolean>, then OptionInstance.set(...)
        try {
            Method m = options.getClass().getMethod("entityShadows");
            Object opt = m.invoke(options);
            if (opt != null) {
                // Set signature variants: set(Object), set(Boolean), set(boolean)
                try {
                    // Tries set(Object) first, then set(Boolean), then set(boolean). Only
                    // NoSuchMethodException moves on to the next variant. Any other failure
                    // reaches the outer catch, and the field path is then tried.
                    Method set = opt.getClass().getMethod("set", Object.class);
                    set.invoke(opt, value);
                    return;
                } catch (NoSuchMethodException ignored) {}
                try {
                    Method set = opt.getClass().getMethod("set", Boolean.class);
                    set.invoke(opt, value);
                    return;
                } catch (NoSuchMethodException ignored) {}
                try {
                    Method set = opt.getClass().getMethod("set", boolean.class);
                    set.invoke(opt, value);
                    return;
                } catch (NoSuchMethodException ignored) {}
            }
        } catch (Throwable ignored) {}

        // Try field: entityShadows -> OptionInstance<Boolean>
        try {
            // The field path tries only set(Object). Every failure is swallowed, so a write that
            // cannot be done leaves the option unchanged.
            Field f = options.getClass().getDeclaredField("entityShadows");
            f.setAccessible(true);
            Object opt = f.get(options);
            if (opt == null) return;
            try {
                Method set = opt.getClass().getMethod("set", Object.class);
                set.invoke(opt, value);
                return;
            } catch (Throwable ignored) {}
        } catch (Throwable ignored) {}
    }

    // Public getters/setters for config use
    public static double getDroneMinFov() {
        return droneMinFov;
    }

    public static void setDroneMinFov(double value) {
        // For example, setting the minimum to 120 while the maximum is 100 keeps both values and
        // clamps the zoom into 100..120.
        droneMinFov = Mth.m_14008_(value, 10.0, 150.0);
        normalizeDroneFov();
    }

    public static double getDroneMaxFov() {
        return droneMaxFov;
    }

    public static void setDroneMaxFov(double value) {
        droneMaxFov = Mth.m_14008_(value, 10.0, 150.0);
        normalizeDroneFov();
    }

    public static float getDronePitch() {
        return dronePitch;
    }

    public static void setDronePitch(double value) {
        // Clamped to 0..90, so this setting cannot make the orbit view face upward of level.
        dronePitch = (float) Mth.m_14008_(value, 0.0, 90.0);
    }

    public static boolean isDroneThirdPersonOnly() {
        // Unused setting; always false.
        return false;
    }

    public static void setDroneThirdPersonOnly(boolean value) {
        // Intentionally no-op.
    }

    // Hide held item while in first-person drone mode
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // Held-item rendering is cancelled only while drone mode is on and the camera type is
        // FIRST_PERSON.
        if (!droneCameraEnabled) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null) return;
        if (mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON) {
            event.setCanceled(true);
        }
    }

    // Hide the local player model in first-person drone mode
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        if (!droneCameraEnabled) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.f_91074_ == null) return;
        if (mc.f_91066_.m_92176_() != CameraType.FIRST_PERSON) return;
        // Only the local player is hidden. Other players still render.
        if (event.getEntity() == mc.f_91074_) {
            event.setCanceled(true);
        }
    }

    public static boolean isDroneAutoOrbitEnabled() {
        return droneAutoOrbitEnabled;
    }

    public static void setDroneAutoOrbitEnabled(boolean value) {
        droneAutoOrbitEnabled = value;
    }

    public static boolean isDroneOrbitLockOnMove() {
        return droneOrbitLockOnMove;
    }

    public static void setDroneOrbitLockOnMove(boolean value) {
        droneOrbitLockOnMove = value;
    }

    public static float getDroneOrbitSpeed() {
        return droneOrbitSpeedPerTick;
    }

    public static void setDroneOrbitSpeed(double value) {
        // Clamped to 0.01..5 degrees per tick. For example, 0.1 gives one full turn in 3600 ticks.
        droneOrbitSpeedPerTick = (float) Mth.m_14008_(value, 0.01, 5.0);
    }

    private static void normalizeDroneFov() {
        // Called after either bound changes, so the zoom stays inside the current pair whichever
        // order they were set in.
        double min = Math.min(droneMinFov, droneMaxFov);
        double max = Math.max(droneMinFov, droneMaxFov);
        droneZoomFov = Mth.m_14008_(droneZoomFov, min, max);
    }

    private static void ensureDroneCameraSetPosition(Camera camera) {
        // The lookup runs at most once per activation: it stops when a method or field is cached,
        // or when a failure has been recorded.
        if (droneCameraSetPositionMethod != null || droneCameraPositionField != null || droneCameraSetPositionFailed) {
            return;
        }

        try {
            // Prefer a void method taking a single Vec3 if present.
            Method[] methods = Camera.class.getDeclaredMethods();
            // Takes the first declared void method whose only parameter is a Vec3.
            // getDeclaredMethods returns methods in no particular order, so if several match,
            // which one is used is not fixed.
            for (Method m : methods) {
                if (m.getReturnType() == void.class) {
                    Class<?>[] p = m.getParameterTypes();
                    if (p.length == 1 && p[0] == Vec3.class) {
                        droneCameraSetPositionMethod = m;
                        droneCameraSetPositionUsesVec3 = true;
                        break;
                    }
                }
            }
            if (droneCameraSetPositionMethod != null) {
                droneCameraSetPositionMethod.setAccessible(true);
                return;
            }

            // Fallback: find a Vec3 field we can set directly.
            Vec3 currentPos = camera.m_90583_();
            Field[] fields = Camera.class.getDeclaredFields();
            for (Field f : fields) {
                if (f.getType() == Vec3.class) {
                    try {
                        f.setAccessible(true);
                        Object value = f.get(camera);
                        if (value instanceof Vec3 v) {
                            if (v.m_82557_(currentPos) < 1.0e-6) {
                                droneCameraPositionField = f;
                                return;
                            }
                        }
                    } catch (IllegalAccessException ignored) {
                        // Try the next candidate field.
                    }
                }
            }

            // No candidate was found, so the offset is skipped until the next enable.
            droneCameraSetPositionFailed = true;
        } catch (SecurityException ignored) {
            // A SecurityException clears both handles along with setting the flag.
            droneCameraSetPositionFailed = true;
            droneCameraSetPositionMethod = null;
            droneCameraPositionField = null;
        }
    }

    private static void applyDroneCameraDistanceOffset(ViewportEvent.ComputeCameraAngles event,
                                                       float finalYaw,
                                                       float finalPitch) {
        // A zero offset leaves the vanilla camera position unchanged.
        if (droneDistanceOffset == 0.0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        Camera camera = event.getCamera();
        ensureDroneCameraSetPosition(camera);

        // If we couldn't find a way to set the camera position on this mapping set, fail gracefully.
        if ((droneCameraSetPositionMethod == null && droneCameraPositionField == null) || droneCameraSetPositionFailed) {
            return;
        }

        // Position camera behind the player's eyes at the orbit distance.
        float partialTick = mc.m_91296_();
        // The player position is interpolated between the previous and current values with the
        // partial tick, and m_20192_() is added to y, so the camera follows smoothly between
        // ticks.
        double ix = Mth.m_14139_(partialTick, mc.f_91074_.f_19854_, mc.f_91074_.m_20185_());
        double iy = Mth.m_14139_(partialTick, mc.f_91074_.f_19855_, mc.f_91074_.m_20186_());
        double iz = Mth.m_14139_(partialTick, mc.f_91074_.f_19856_, mc.f_91074_.m_20189_());
        Vec3 target = new Vec3(ix, iy + mc.f_91074_.m_20192_(), iz);

        Vec3 forward = Vec3.m_82498_(finalPitch, finalYaw);
        // The camera sits droneDistanceOffset blocks back along the forward vector. For example,
        // forward (0, -0.6, 0.8) at distance 12 puts it at target + (0, 7.2, -9.6).
        Vec3 desiredPos = target.m_82546_(forward.m_82490_(droneDistanceOffset));
        double px = desiredPos.f_82479_;
        double py = desiredPos.f_82480_;
        double pz = desiredPos.f_82481_;

        try {
            // Prefer the discovered setter method, otherwise write the field.
            Vec3 newPos = new Vec3(px, py, pz);
            // The method is invoked only when the Vec3 flag was recorded with it. Otherwise the
            // cached field is written.
            if (droneCameraSetPositionMethod != null && droneCameraSetPositionUsesVec3) {
                droneCameraSetPositionMethod.invoke(camera, newPos);
            } else if (droneCameraPositionField != null) {
                droneCameraPositionField.set(camera, newPos);
            }
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            // After a failed write, later frames skip positioning until drone mode is enabled
            // again.
            droneCameraSetPositionFailed = true;
            droneCameraSetPositionMethod = null;
            droneCameraPositionField = null;
        }
    }

    // ===== Helpers for trash position =====

    private static int[] getTrashBounds(AbstractContainerScreen<?> containerScreen) {
        int guiLeft = containerScreen.getGuiLeft();
        int guiTop = containerScreen.getGuiTop();
        int guiRight = guiLeft + containerScreen.getXSize();
        int guiBottom = guiTop + containerScreen.getYSize();

        // By default the square sits 4 px right of the panel, with its bottom 4 px above the
        // panel's bottom. Crafting screens move it to 4 px below the panel top.
        int trashX = guiRight + 4;
        int trashY = guiBottom - TRASH_SIZE - 4;

        if (containerScreen instanceof CraftingScreen) {
            trashY = guiTop + 4;
        }
        if (containerScreen instanceof InventoryScreen) {
            trashY = guiBottom - TRASH_SIZE - 4;
        }

        // Keeps the square on screen, using the screen's f_96543_ and f_96544_ values. For
        // example, x 280 against a value of 290 moves it to 262.
        if (trashX + TRASH_SIZE > containerScreen.f_96543_) {
            trashX = containerScreen.f_96543_ - TRASH_SIZE - 4;
        }
        if (trashY + TRASH_SIZE > containerScreen.f_96544_) {
            trashY = containerScreen.f_96544_ - TRASH_SIZE - 4;
        }

        // Returns x, y and size in that order. The callers index into the array by these
        // positions.
        return new int[]{trashX, trashY, TRASH_SIZE};
    }

    private static Component getHotbarLockLabel() {
        // The label is rebuilt from hotbarLocked on each call, which lets the click handler
        // relabel after flipping the state.
        return Component.m_237113_(hotbarLocked ? "\uD83D\uDD12" : "\uD83D\uDD13");
    }

    private static Component getHotbarLockTooltip() {
        // Returns the translation key that matches the current lock state, read at call time.
        return Component.m_237115_(hotbarLocked
                ? "tooltip.minetales.hotbar_lock.locked"
                : "tooltip.minetales.hotbar_lock.unlocked");
    }
}
