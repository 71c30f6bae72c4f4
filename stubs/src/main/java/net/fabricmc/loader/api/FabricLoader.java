// Stand-in for Fabric Loader's FabricLoader: the config folder and the mods' entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	/** Each fabric.mod.json found on the class path, filled by the loader's agent. */
	public static final List<JsonObject> MODS = new ArrayList<>();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The game folder is the working directory unless the start names another with -Dfabric.gameDir. */
	public Path getConfigDir() {
		return Path.of(System.getProperty("fabric.gameDir", "")).resolve("config");
	}

	/** Creates the entrypoints that the mods list under key. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : MODS) {
			JsonObject lists = mod.getAsJsonObject("entrypoints");
			if (lists == null || !lists.has(key))
				continue;
			for (JsonElement className : lists.getAsJsonArray(key)) {
				try {
					entrypoints.add(type.cast(Class.forName(className.getAsString()).getConstructor().newInstance()));
				}
				catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not create entrypoint " + className, e);
				}
			}
		}
		return entrypoints;
	}
}
