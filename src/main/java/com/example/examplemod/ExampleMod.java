/*
 * Hooks the mod into Forge through static handlers on the mod event bus. Common setup registers
 * the network. A client-only holder registers the zoom and drone camera keys, loads the block
 * outline, drone camera and day counter configs, and queues the font config. It also offers a
 * built-in client resource pack that is read from inside the mod file. The only state the handlers
 * keep is the two key mappings.
 */
package com.example.examplemod;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod(ExampleMod.MODID)
public class ExampleMod {
    public static final String MODID = "minetales";
    /**
     * The pack is offered under this id. The font tests expect exactly this id in the selected
     * pack list and in options.txt, so the two must stay in step.
     */
    private static final String ARCANA_PACK_ID = "builtin/minetales_arcanaglyph";

    /**
     * No Dist value is given, so these handlers run on both client and dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class CommonModEvents {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event) {
            MinetalesNetwork.register();
        }
    }

    /**
     * Dist.CLIENT keeps these handlers from being registered on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * The default bindings are Z for zoom and V for the drone camera. The font tests press
         * plain V to toggle the camera and Shift+V to open the main settings screen.
         */
        public static final KeyMapping ZOOM_KEY =
                new KeyMapping("key.minetales.zoom", GLFW.GLFW_KEY_Z, "key.categories.minetales");
        public static final KeyMapping DRONE_CAMERA_KEY =
                new KeyMapping("key.minetales.drone_camera", GLFW.GLFW_KEY_V, "key.categories.minetales");

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // Only mappings registered through this event take part in key handling, so a new key
            // needs its own register call here.
            event.register(ZOOM_KEY);
            event.register(DRONE_CAMERA_KEY);
        }

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // These three configs load directly during client setup, unlike the font config below.
            MinetalesBlockOutlineConfig.loadAndApply();
            MinetalesDroneCameraConfig.loadAndApply();
            MinetalesDayCounterConfig.loadAndApply();
            // Applies the font pack, so it runs once the game is up
            event.enqueueWork(MinetalesFontConfig::loadAndApply);
        }

        // Offers the built-in Arcana Glyph font pack that MinetalesFontManager selects
        @SubscribeEvent
        public static void onAddPackFinders(AddPackFindersEvent event) {
            // This event also fires for server data packs, but the font pack belongs only among
            // client resources.
            if (event.getPackType() != PackType.CLIENT_RESOURCES) return;
            // Finds the folder resourcepacks/minetales_arcanaglyph inside this mod's own file, so
            // the pack ships with the mod and not in the game directory.
            Path root = ModList.get().getModFileById(MODID).getFile()
                    .findResource("resourcepacks", "minetales_arcanaglyph");
            // Pack.Position.TOP puts the pack above vanilla. That is why the selected list reads
            // vanilla then the Arcana id, and why its font/default.json takes priority.
            Pack pack = Pack.m_245429_(ARCANA_PACK_ID, Component.m_237113_("Arcana Glyph"), false,
                    id -> new PathPackResources(id, root, true),
                    PackType.CLIENT_RESOURCES, Pack.Position.TOP, PackSource.f_10528_);
            // A null pack gets no repository source, so it is simply not offered.
            if (pack != null) {
                event.addRepositorySource(onLoad -> onLoad.accept(pack));
            }
        }
    }
}
