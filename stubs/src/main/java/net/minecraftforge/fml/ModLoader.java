// Stand-in for Forge's mod loader: finds the @Mod class and the @Mod.EventBusSubscriber classes beside
// META-INF/mods.toml by their annotations, registers the subscribers on their buses, constructs the mod
// and posts the loading events on the mod bus.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.server.packs.PackType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;

public final class ModLoader {
    public static final IEventBus MOD_BUS = new IEventBus();

    private ModLoader() {
    }

    public static void loadMods(Minecraft minecraft) {
        Path root = modRoot();
        List<Class<?>> mods = new ArrayList<>();
        for (Class<?> type : classesUnder(root)) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                mods.add(type);
                ModList.get().add(mod.value(), root);
                Language.getInstance().load(mod.value());
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's modid is ignored here, while Forge registers a subscriber only for
            // the mod it names.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? MOD_BUS : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        for (Class<?> mod : mods) {
            try {
                mod.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct " + mod, e);
            }
        }
        MOD_BUS.post(new RegisterKeyMappingsEvent(minecraft.f_91066_));
        MOD_BUS.post(new AddPackFindersEvent(PackType.CLIENT_RESOURCES, minecraft.m_91099_()::addSource));
        minecraft.m_91099_().m_10506_();
        minecraft.m_91099_().m_10509_(minecraft.f_91066_.resourcePacks);
        dispatch(new FMLCommonSetupEvent());
        dispatch(new FMLClientSetupEvent());
    }

    /**
     * Listeners run on this thread, and the queued work runs right after them; Forge instead
     * dispatches these events to mods in parallel on worker threads and runs the queued work later
     * on the main thread.
     */
    private static void dispatch(ParallelDispatchEvent event) {
        MOD_BUS.post(event);
        event.runEnqueuedWork();
    }

    private static Path modRoot() {
        URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        try {
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Class<?>> classesUnder(Path root) {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        ModLoader.class.getClassLoader()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }
}
