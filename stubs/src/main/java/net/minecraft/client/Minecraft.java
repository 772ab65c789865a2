// Stand-in for Minecraft's client: starts with the mods loaded, joins a world, and runs ticks, frames and input,
// posting Forge's events where the game posts them. What a frame draws is recorded, not rendered.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.net.URL;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Options f_91066_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    /** The block the player looks at, if any. */
    public BlockHitResult hitResult;
    public double mouseX;
    public double mouseY;

    /**
     * The window is fixed at 427 by 240, where the game's window takes its size from the launch
     * configuration and follows resizes.
     */
    private final Window window = new Window(427, 240);
    private final PackRepository packRepository;
    private ResourceManager resourceManager;
    private final Set<Integer> keysDown = new HashSet<>();
    private ClientPacketListener connection;
    private ServerData currentServer;
    private float partialTick;

    /** Starts the client in a game directory: options, packs, then the mods. */
    public Minecraft(Path gameDirectory) {
        instance = this;
        FMLPaths.loadAbsolutePaths(gameDirectory);
        f_91066_ = new Options(gameDirectory);
        packRepository = new PackRepository(onLoad -> onLoad.accept(Pack.m_245429_("vanilla",
                Component.m_237113_("Default"), true, id -> path -> {
                    URL url = Minecraft.class.getClassLoader().getResource(path);
                    return url == null ? null : url::openStream;
                }, PackType.CLIENT_RESOURCES, Pack.Position.BOTTOM, PackSource.f_10528_)));
        ModLoader.loadMods(this);
        resourceManager = new ResourceManager(packRepository.m_10524_());
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public PackRepository m_91099_() {
        return packRepository;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public CompletableFuture<Void> m_91391_() {
        resourceManager = new ResourceManager(packRepository.m_10524_());
        return CompletableFuture.completedFuture(null);
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    public ServerData m_91089_() {
        return currentServer;
    }

    public boolean m_91091_() {
        return connection != null && connection.getServer() instanceof IntegratedServer;
    }

    public IntegratedServer m_91092_() {
        return m_91091_() ? (IntegratedServer) connection.getServer() : null;
    }

    public float m_91296_() {
        return partialTick;
    }

    /** Joins a world: a singleplayer one when serverData is null, else the server at that address. */
    public void joinWorld(MinecraftServer server, ServerPlayer player, ServerData serverData) {
        connection = new ClientPacketListener(server, serverData);
        currentServer = serverData;
        f_91073_ = new ClientLevel();
        f_91073_.setDayTime(server.m_129783_().m_46468_());
        f_91073_.setGameTime(server.m_129783_().m_46467_());
        f_91074_ = new LocalPlayer(player);
        server.placeNewPlayer(player);
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (connection != null) {
            MinecraftServer server = connection.getServer();
            // The server ticks inside the client tick on this thread, whereas the game runs its
            // integrated server on a thread of its own.
            server.tick();
            f_91073_.setDayTime(server.m_129783_().m_46468_());
            f_91073_.setGameTime(server.m_129783_().m_46467_());
            f_91074_.tick();
        }
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: camera, field of view, block outline, the level's batches drawn, hand, player, HUD, then the screen. */
    public GuiGraphics renderFrame() {
        GuiGraphics graphics = new GuiGraphics();
        GameRenderer renderer = f_91063_;
        renderer.buffers = new MultiBufferSource.BufferSource();
        RenderSystem.drawn.clear();
        if (f_91073_ != null && f_91074_ != null) {
            Camera camera = renderer.m_109153_();
            camera.setup(f_91074_, f_91066_.m_92176_() != CameraType.FIRST_PERSON, partialTick);
            ViewportEvent.ComputeCameraAngles angles =
                    new ViewportEvent.ComputeCameraAngles(camera, camera.getYRot(), camera.getXRot());
            MinecraftForge.EVENT_BUS.post(angles);
            camera.setRotation(angles.getYaw(), angles.getPitch());
            ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(camera, f_91066_.fov);
            MinecraftForge.EVENT_BUS.post(fov);
            renderer.fov = fov.getFOV();
            if (hitResult != null) {
                PoseStack poseStack = new PoseStack();
                if (!MinecraftForge.EVENT_BUS.post(new RenderHighlightEvent.Block(camera, hitResult, partialTick,
                        poseStack, renderer.buffers))) {
                    var pos = hitResult.m_82425_();
                    LevelRenderer.m_285900_(poseStack, renderer.buffers.m_6299_(RenderType.m_110504_()),
                            f_91073_.m_8055_(pos).m_60651_(f_91073_, pos, null),
                            pos.m_123341_() - camera.m_90583_().f_82479_, pos.m_123342_() - camera.m_90583_().f_82480_,
                            pos.m_123343_() - camera.m_90583_().f_82481_, 0.0f, 0.0f, 0.0f, 0.4f, false);
                }
            }
            renderer.buffers.m_109911_();
            renderer.handRendered = !MinecraftForge.EVENT_BUS.post(new RenderHandEvent());
            // RenderPlayerEvent.Pre is posted for the local player every frame, even in first
            // person, where the game posts it only when a player renderer actually draws that
            // player.
            renderer.playerRendered = !MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(f_91074_));
            MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics, partialTick));
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, partialTick);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics, (int) mouseX, (int) mouseY));
        }
        return graphics;
    }

    public boolean isKeyDown(int key) {
        return keysDown.contains(key);
    }

    /** A key goes down: key mappings on that key are held, the open screen gets it, then InputEvent.Key is posted. */
    public void pressKey(int key, int modifiers) {
        keysDown.add(key);
        // Mappings go down even while a screen is open, where the game holds them only with no
        // screen open; the scancode is always 0 here.
        for (KeyMapping mapping : f_91066_.keyMappings) {
            if (mapping.m_90832_(key, 0)) mapping.setDown(true);
        }
        if (f_91080_ != null) f_91080_.keyPressed(key, 0, modifiers);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_PRESS, modifiers));
    }

    public void releaseKey(int key) {
        keysDown.remove(key);
        for (KeyMapping mapping : f_91066_.keyMappings) {
            if (mapping.m_90832_(key, 0)) mapping.setDown(false);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_RELEASE, 0));
    }

    public void typeChar(char c) {
        if (f_91080_ != null) f_91080_.charTyped(c, 0);
    }

    public void clickMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null) f_91080_.mouseClicked(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    /** Returns true when a listener took the release. */
    public boolean releaseMouse(double x, double y) {
        mouseX = x;
        mouseY = y;
        // The release never reaches the screen itself; only the event is posted, where the game
        // passes an uncanceled release on to the screen.
        return f_91080_ != null && MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(f_91080_, x, y));
    }

    /** The wheel: the open screen takes it; else InputEvent.MouseScrollingEvent, and if not canceled the hotbar slot moves. */
    public void scroll(double delta) {
        if (f_91080_ != null) {
            f_91080_.m_6050_(mouseX, mouseY, delta);
        } else if (!MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)) && f_91074_ != null) {
            var inventory = f_91074_.m_150109_();
            // One slot per call whatever the size of delta: slot 0 with delta 0.3 gives
            // floorMod(-1, 9) = 8, where the game adds up fractional scrolls until a whole step.
            inventory.selected = Math.floorMod(inventory.selected - (int) Math.signum(delta), 9);
        }
    }
}
