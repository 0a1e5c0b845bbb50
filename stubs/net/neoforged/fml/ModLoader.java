// Stand-in for NeoForge's mod loader: reads META-INF/neoforge.mods.toml, builds the @Mod classes declared there for the side, and fires the mod bus setup events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static void load(Dist dist) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            List<Config> mods = new TomlParser().parse(modsToml).get("mods");
            List<String> modIds = mods.stream().map(mod -> mod.<String>get("modId")).toList();
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && modIds.contains(mod.value()) && Arrays.asList(mod.dist()).contains(dist)) {
                        Constructor<?> constructor = type.getConstructors()[0];
                        Object[] args = new Object[constructor.getParameterCount()];
                        // Every parameter gets the mod bus; NeoForge passes each by type, such as
                        // the mod container or the Dist.
                        Arrays.fill(args, modBus);
                        constructor.newInstance(args);
                    }
                }
            }
        }
        // One RegisterEvent for all registries; NeoForge posts one per registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
    }
}
