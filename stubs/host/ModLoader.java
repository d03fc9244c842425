// Stand-in for NeoForge's loader (FML): as a Java agent it weaves the mixin config named in neoforge.mods.toml into
// the net/minecraft classes with the real Mixin library; load() constructs the @Mod class and registers its keys.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private ModLoader() {}

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // Only the first config value in the TOML is added, whereas NeoForge adds every [[mixins]]
        // entry.
        Mixins.addConfiguration(toml("config"));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((HostMixinService) MixinService.getService()).createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable failure) {
                    // The JVM drops an exception thrown here and loads the class unwoven.
                    failure.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    public static RegisterKeyMappingsEvent load(Path gameDirectory) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDirectory);
        String modId = toml("modId");
        Language.getInstance().load(modId);
        IEventBus modBus = BusBuilder.builder().build();
        // Only a constructor taking just an IEventBus is tried; FML also accepts constructors that
        // take ModContainer or Dist.
        modClass(modId).getConstructor(IEventBus.class).newInstance(modBus);
        return modBus.post(new RegisterKeyMappingsEvent());
    }

    static String toml(String key) throws IOException {
        try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream(MODS_TOML)) {
            Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) throw new IOException(key + " missing from " + MODS_TOML);
            return matcher.group(1);
        }
    }

    private static Class<?> modClass(String modId) throws Exception {
        Path root = Path.of(ModLoader.class.getClassLoader().getResource(MODS_TOML).toURI()).getParent().getParent();
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lnet/neoforged/fml/common/Mod;")) continue;
            String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
            Class<?> candidate = Class.forName(name.substring(0, name.length() - ".class".length()));
            Mod mod = candidate.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) return candidate;
        }
        throw new ClassNotFoundException("no @Mod(\"" + modId + "\") class under " + root);
    }
}
