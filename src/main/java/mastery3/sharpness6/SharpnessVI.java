/*
 * Loads the mod's JSON settings from the loader's config directory into the shared static config,
 * and writes them back out. loadConfig reads sharpness6.json with Gson, falls back to defaults
 * when the file is missing, empty or malformed, and runs the config's migrate step. It then calls
 * saveConfig only when the read did not fail, so a file that could not be parsed is left as it is.
 * The mixins read config directly and call loadConfig themselves if it is still null.
 */
package mastery3.sharpness6;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SharpnessVI implements ModInitializer {
	public static final String MOD_ID = "sharpness6";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Null until loadConfig runs; each branch there assigns a non-null instance.
	 */
	public static SharpnessVIConfig config;

	@Override
	public void onInitialize() {
		loadConfig();
	}

	/**
	 * Written only by loadConfig; success decides whether the file gets rewritten, and migrated is
	 * only ever set to true, so it stays true across later loads.
	 */
	public static class ConfigStatus {
		boolean success = false;
		boolean migrated = false;
	}

	public static ConfigStatus configStatus = new ConfigStatus();

	public static Gson gson = new GsonBuilder().setPrettyPrinting().create();

	/**
	 * Falls back to defaults when the file is absent or unreadable, moves legacy fields into the
	 * current format, then writes the result back unless the file could not be read.
	 */
	public static void loadConfig() {
		File configDir = FabricLoader.getInstance().getConfigDir().toFile();
		File configFile = new File(configDir, "sharpness6.json");
		// A missing file counts as success, so the defaults are saved and the file is created.
		if (configFile.exists()) {
			try (FileReader configFileReader = new FileReader(configFile)) {
				config = gson.fromJson(configFileReader, SharpnessVIConfig.class);
				// An empty file parses to null.
				if (config == null)
					config = new SharpnessVIConfig();
				configStatus.success = true;
			}
			catch (IOException | JsonParseException e) {
				config = new SharpnessVIConfig();
				configStatus.success = false;
				LOGGER.error("Configuration failed to load for sharpness6.");
			}
		}
		else {
			config = new SharpnessVIConfig();
			configStatus.success = true;
		}

		// Runs on defaults too, where every legacy field is null and nothing changes.
		if (config.migrate()) {
			configStatus.migrated = true;
		}

		// Saving after migration rewrites the file in the new layout, because the now-null legacy
		// fields are left out by Gson's default null handling.
		if (configStatus.success)
			saveConfig();
	}

	public static void saveConfig() {
		File configDir = FabricLoader.getInstance().getConfigDir().toFile();
		if (!configDir.exists())
			configDir.mkdir();
		File configFile = new File(configDir, "sharpness6.json");
		try {
			// FileWriter truncates an existing file before the JSON is written.
			FileWriter configFileWriter = new FileWriter(configFile);
			configFileWriter.write(gson.toJson(config));
			configFileWriter.close();
		}
		catch (IOException e) {
			LOGGER.error("Configuration failed to save for sharpness6.");
		}
	}

}
