package mastery3.sharpness6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the mod in the stand-in server, with its mixins applied by the stand-in loader's agent. */
class SharpnessVITest {
	@TempDir
	Path gameDir;

	/** Starts the server in gameDir, first writing config as the config file unless it is null. */
	private Main start(String config) throws IOException {
		// FabricLoader.getConfigDir reads this property on every call, so setting it before new
		// Main() makes the config folder resolve to gameDir/config for this test.
		System.setProperty("fabric.gameDir", gameDir.toString());
		if (config != null) {
			Files.createDirectories(gameDir.resolve("config"));
			Files.writeString(gameDir.resolve("config/sharpness6.json"), config);
		}
		return new Main();
	}

	/**
	 * Parses the file that the last start left behind; fails if that file is missing or is not a
	 * JSON object.
	 */
	private JsonObject configFile() throws IOException {
		return JsonParser.parseString(Files.readString(gameDir.resolve("config/sharpness6.json"))).getAsJsonObject();
	}

	@Test
	void firstStartWritesDefaultConfig() throws IOException {
		start(null);
		JsonObject file = configFile();
		// With no file given, the written defaults have an empty enchantments object and the
		// unbreaking armor flag off.
		assertEquals(new JsonObject(), file.getAsJsonObject("enchantments"));
		assertFalse(file.getAsJsonObject("enhancements").getAsJsonObject("unbreaking").get("modifyArmorFormula").getAsBoolean());
	}

	// The configured maximum changes after the registry loaded, so only the mixins can apply it.
	@Test
	void enchantCommandAllowsConfiguredMaximum() throws Exception {
		Main server = start(null);
		// Level 10 is above the maximum read from sharpness's data file, so EnchantCommand refuses
		// it while the config is unchanged.
		assertThrows(CommandSyntaxException.class, () -> server.runCommand("enchant Player minecraft:sharpness 10"));
		// Changed only in the static config map, after the registry was already filled.
		SharpnessVI.config.enchantments.put("minecraft:sharpness", 10);
		server.runCommand("enchant Player minecraft:sharpness 10");
		assertEquals(10, server.player.mainHandItem().enchantments().get(server.enchantments.get("minecraft:sharpness")));
	}

	@Test
	void levelLookupAppliesConfiguredMaximum() throws Exception {
		Main server = start(null);
		SharpnessVI.config.enchantments.put("minecraft:sharpness", 10);
		// "held" queries getMaxLevel for every registered enchantment before the value is checked
		// directly.
		server.runCommand("held");
		assertEquals(10, server.enchantments.get("minecraft:sharpness").value().getMaxLevel());
	}

	// Moved, an existing entry wins (its flat key stays), and the armor flag keeps its old value.
	@Test
	void oldConfigIsMigrated() throws Exception {
		Main server = start("{\"sharpness\": 10, \"smite\": 6, \"unbreakingArmorFix\": true, \"enchantments\": {\"minecraft:smite\": 8}}");
		JsonObject file = configFile();
		// Traced: sharpness 10 has no enchantments entry, so it moves to minecraft:sharpness.
		// Smite 6 meets the existing minecraft:smite 8, which is kept, so the flat smite key
		// remains.
		assertEquals(JsonParser.parseString("{\"minecraft:smite\": 8, \"minecraft:sharpness\": 10}"), file.get("enchantments"));
		assertEquals(6, file.get("smite").getAsInt());
		assertFalse(file.has("sharpness") || file.has("unbreakingArmorFix"));
		assertTrue(file.getAsJsonObject("enhancements").getAsJsonObject("unbreaking").get("modifyArmorFormula").getAsBoolean());
		// Would throw CommandSyntaxException if the migrated maximum of 10 had not reached the
		// registry.
		server.runCommand("enchant Player minecraft:sharpness 10");

		// Restarts in the same folder with only the old flag set to false, to show that the
		// migration carries false as well as true.
		start("{\"unbreakingArmorFix\": false}");
		assertFalse(SharpnessVI.config.enhancements.unbreaking.modifyArmorFormula);
	}

	@Test
	void unreadableConfigFallsBackToDefaults() throws IOException {
		// A directory where the file should be makes reading it fail, so the status reports
		// failure and the built-in defaults apply.
		Files.createDirectories(gameDir.resolve("config/sharpness6.json"));
		start(null);
		assertFalse(SharpnessVI.configStatus.success);
		assertTrue(SharpnessVI.config.enchantments.isEmpty());
		assertFalse(SharpnessVI.config.enhancements.unbreaking.modifyArmorFormula);

		// A typo keeps the user's file as it is; an empty file gets the defaults written.
		Files.delete(gameDir.resolve("config/sharpness6.json"));
		// Invalid JSON: it has a trailing comma and the outer object is never closed.
		String typo = "{\"enchantments\": {\"minecraft:sharpness\": 10,}";
		start(typo);
		assertFalse(SharpnessVI.configStatus.success);
		assertTrue(SharpnessVI.config.enchantments.isEmpty());
		assertEquals(typo, Files.readString(gameDir.resolve("config/sharpness6.json")));

		// An empty file counts as a successful load and is replaced by the defaults.
		start("");
		assertTrue(SharpnessVI.configStatus.success);
		assertEquals(new JsonObject(), configFile().getAsJsonObject("enchantments"));
	}

	@Test
	void registryLoadAppliesConfiguredMaxLevels() throws IOException {
		// minecraft:nonexistent names no registered enchantment and impaling has no entry. The
		// assertions show that the unknown name is skipped and impaling keeps its data-file
		// maximum of 5.
		Main server = start("{\"enchantments\": {\"minecraft:sharpness\": 7, \"minecraft:infinity\": 2, \"minecraft:nonexistent\": 4}}");
		assertEquals(7, server.enchantments.get("minecraft:sharpness").value().getMaxLevel());
		assertEquals(2, server.enchantments.get("minecraft:infinity").value().getMaxLevel());
		assertEquals(5, server.enchantments.get("minecraft:impaling").value().getMaxLevel());
	}

	@Test
	void armorFormulaReplacesUnbreakingEffects() throws IOException {
		Main server = start("{\"enhancements\": {\"unbreaking\": {\"modifyArmorFormula\": true}}}");
		// With the flag on, the whole effects element becomes the JSON the mod keeps in
		// EditedEnchantmentData.unbreakingArmorFix.
		assertEquals(JsonParser.parseString(EditedEnchantmentData.instance.unbreakingArmorFix), server.enchantments.get("minecraft:unbreaking").value().effects());

		server = start("{}");
		// With the flag off by default, the data file's effects stay, and their
		// minecraft:item_damage list holds one entry.
		assertEquals(1, server.enchantments.get("minecraft:unbreaking").value().effects().getAsJsonObject().getAsJsonArray("minecraft:item_damage").size());
	}
}
