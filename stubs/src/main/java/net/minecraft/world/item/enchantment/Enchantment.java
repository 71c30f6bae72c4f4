// Stand-in for Minecraft's Enchantment: its definition, opened as the mod's access widener opens it in the game,
// and its effects kept as the JSON they were read from.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Decoder;

import java.util.Optional;

public class Enchantment {
	public EnchantmentDefinition definition;
	private final JsonElement effects;

	public Enchantment(EnchantmentDefinition definition, JsonElement effects) {
		this.definition = definition;
		this.effects = effects;
	}

	public int getMaxLevel() {
		return definition.maxLevel;
	}

	public JsonElement effects() {
		return effects;
	}

	/** Reads an enchantment's data file; refuses a max_level that is missing, not a number or outside 1..255. */
	public static final Decoder<Enchantment> DIRECT_CODEC = json -> {
		JsonObject file = json.getAsJsonObject();
		JsonElement maxLevel = file.get("max_level");
		if (maxLevel == null || !maxLevel.isJsonPrimitive() || !maxLevel.getAsJsonPrimitive().isNumber())
			throw new JsonParseException("max_level is missing or not a number: " + maxLevel);
		int level = maxLevel.getAsInt();
		if (level < 1 || level > 255)
			throw new JsonParseException("max_level is outside 1..255: " + level);
		// Only max_level is range-checked here. weight and anvil_cost are read without the ranges
		// Minecraft's codec enforces, and fields such as description and exclusive_set are
		// dropped.
		return new Enchantment(new EnchantmentDefinition(file.get("supported_items"), Optional.ofNullable(file.get("primary_items")),
				file.get("weight").getAsInt(), level, file.get("min_cost"), file.get("max_cost"),
				file.get("anvil_cost").getAsInt(), file.get("slots")), file.get("effects"));
	};

	public static class EnchantmentDefinition {
		private final JsonElement supportedItems;
		private final Optional<JsonElement> primaryItems;
		private final int weight;
		public int maxLevel;
		private final JsonElement minCost;
		private final JsonElement maxCost;
		private final int anvilCost;
		private final JsonElement slots;

		public EnchantmentDefinition(JsonElement supportedItems, Optional<JsonElement> primaryItems, int weight, int maxLevel, JsonElement minCost, JsonElement maxCost, int anvilCost, JsonElement slots) {
			this.supportedItems = supportedItems;
			this.primaryItems = primaryItems;
			this.weight = weight;
			this.maxLevel = maxLevel;
			this.minCost = minCost;
			this.maxCost = maxCost;
			this.anvilCost = anvilCost;
			this.slots = slots;
		}

		public JsonElement supportedItems() {
			return supportedItems;
		}

		public Optional<JsonElement> primaryItems() {
			return primaryItems;
		}

		public int weight() {
			return weight;
		}

		public JsonElement minCost() {
			return minCost;
		}

		public JsonElement maxCost() {
			return maxCost;
		}

		public int anvilCost() {
			return anvilCost;
		}

		public JsonElement slots() {
			return slots;
		}
	}
}
