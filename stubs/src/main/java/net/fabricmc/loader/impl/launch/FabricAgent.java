// Stand-in for Fabric Loader's launcher, as a java agent: reads each fabric.mod.json on the class path, starts
// the real Mixin with the mods' mixin configs and runs every game and mod class through its transformer.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class FabricAgent {
	private static final Logger LOGGER = LoggerFactory.getLogger("FabricLoader");

	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		// Where each mod's classes come from, as their code source names it.
		Set<String> modRoots = new HashSet<>();
		for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
			JsonObject mod;
			try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				mod = JsonParser.parseReader(reader).getAsJsonObject();
			}
			FabricLoader.MODS.add(mod);
			if (mod.has("mixins"))
				for (JsonElement config : mod.getAsJsonArray("mixins"))
					Mixins.addConfiguration(config.getAsString());
			modRoots.add(url.toString().replaceFirst("^jar:(.*)!/fabric\\.mod\\.json$", "$1").replaceFirst("fabric\\.mod\\.json$", ""));
			LOGGER.info("Loading mod {}", mod.get("id").getAsString());
		}
		MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
		MixinExtrasBootstrap.init();

		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				boolean modClass = domain != null && domain.getCodeSource() != null
						&& modRoots.contains(domain.getCodeSource().getLocation().toString());
				if (!name.startsWith("net/minecraft/") && !modClass)
					return null;
				String className = name.replace('/', '.');
				try {
					return transformer.transformClassBytes(className, className, bytes);
				}
				catch (Throwable t) {
					// The JVM would drop the exception and load the class without its mixins.
					LOGGER.error("Mixin could not transform " + name, t);
					Runtime.getRuntime().halt(1);
					return null;
				}
			}
		});
	}
}
