/*
 * Holds the mod's settings in the shape Gson reads from and writes to sharpness6.json. There is a
 * map from enchantment registry names to maximum levels, a nested switch under enhancements, and
 * one nullable field per enchantment plus unbreakingArmorFix from the older flat layout. migrate
 * moves each non-null legacy level into the map under its "minecraft:" name and clears the field,
 * then carries unbreakingArmorFix into the nested switch. Its boolean result tells the loader
 * whether the content changed. Because cleared fields are null, the file written afterwards holds
 * only the new layout.
 */
package mastery3.sharpness6;

import java.util.LinkedHashMap;
import java.util.Map;

public class SharpnessVIConfig {

	/**
	 * Keys must match Holder.getRegisteredName, e.g. "minecraft:sharpness"; the mixins copy the
	 * value into that enchantment's maxLevel. A name not in the map leaves that enchantment
	 * untouched, and a file without this key keeps the empty default.
	 */
	public Map<String, Integer> enchantments = new LinkedHashMap<>();

	/**
	 * In JSON this nesting appears as "enhancements": {"unbreaking": {"modifyArmorFormula": ...}}.
	 */
	public class Enhancements {
		public class Unbreaking {
			/**
			 * Off by default. migrate() carries over the value of an older file's unbreakingArmorFix.
			 */
			public boolean modifyArmorFormula = false;
		}
		public Unbreaking unbreaking = new Unbreaking();
	}
	/**
	 * Initialized here so that migrate can write enhancements.unbreaking.modifyArmorFormula on a
	 * default-built config.
	 */
	public Enhancements enhancements = new Enhancements();

	// Moves legacy per-enchantment fields into the enchantments map.
	public boolean migrate() {
		// Set by any block below that changes state, and returned so loadConfig can record it.
		boolean migrated = false;

		// Each block copies only when the legacy field is set and the map has no entry yet. An
		// existing map entry wins, and the legacy field then keeps its value and is written out
		// again on save.
		if (aqua_affinity != null && !enchantments.containsKey("minecraft:aqua_affinity")) {
			enchantments.put("minecraft:aqua_affinity", aqua_affinity);
			aqua_affinity = null;
			migrated = true;
		}
		if (bane_of_arthropods != null && !enchantments.containsKey("minecraft:bane_of_arthropods")) {
			enchantments.put("minecraft:bane_of_arthropods", bane_of_arthropods);
			bane_of_arthropods = null;
			migrated = true;
		}
		if (binding_curse != null && !enchantments.containsKey("minecraft:binding_curse")) {
			enchantments.put("minecraft:binding_curse", binding_curse);
			binding_curse = null;
			migrated = true;
		}
		if (blast_protection != null && !enchantments.containsKey("minecraft:blast_protection")) {
			enchantments.put("minecraft:blast_protection", blast_protection);
			blast_protection = null;
			migrated = true;
		}
		if (channeling != null && !enchantments.containsKey("minecraft:channeling")) {
			enchantments.put("minecraft:channeling", channeling);
			channeling = null;
			migrated = true;
		}
		if (depth_strider != null && !enchantments.containsKey("minecraft:depth_strider")) {
			enchantments.put("minecraft:depth_strider", depth_strider);
			depth_strider = null;
			migrated = true;
		}
		if (efficiency != null && !enchantments.containsKey("minecraft:efficiency")) {
			enchantments.put("minecraft:efficiency", efficiency);
			efficiency = null;
			migrated = true;
		}
		if (feather_falling != null && !enchantments.containsKey("minecraft:feather_falling")) {
			enchantments.put("minecraft:feather_falling", feather_falling);
			feather_falling = null;
			migrated = true;
		}
		if (fire_aspect != null && !enchantments.containsKey("minecraft:fire_aspect")) {
			enchantments.put("minecraft:fire_aspect", fire_aspect);
			fire_aspect = null;
			migrated = true;
		}
		if (fire_protection != null && !enchantments.containsKey("minecraft:fire_protection")) {
			enchantments.put("minecraft:fire_protection", fire_protection);
			fire_protection = null;
			migrated = true;
		}
		if (flame != null && !enchantments.containsKey("minecraft:flame")) {
			enchantments.put("minecraft:flame", flame);
			flame = null;
			migrated = true;
		}
		if (fortune != null && !enchantments.containsKey("minecraft:fortune")) {
			enchantments.put("minecraft:fortune", fortune);
			fortune = null;
			migrated = true;
		}
		if (frost_walker != null && !enchantments.containsKey("minecraft:frost_walker")) {
			enchantments.put("minecraft:frost_walker", frost_walker);
			frost_walker = null;
			migrated = true;
		}
		if (impaling != null && !enchantments.containsKey("minecraft:impaling")) {
			enchantments.put("minecraft:impaling", impaling);
			impaling = null;
			migrated = true;
		}
		if (infinity != null && !enchantments.containsKey("minecraft:infinity")) {
			enchantments.put("minecraft:infinity", infinity);
			infinity = null;
			migrated = true;
		}
		if (knockback != null && !enchantments.containsKey("minecraft:knockback")) {
			enchantments.put("minecraft:knockback", knockback);
			knockback = null;
			migrated = true;
		}
		if (looting != null && !enchantments.containsKey("minecraft:looting")) {
			enchantments.put("minecraft:looting", looting);
			looting = null;
			migrated = true;
		}
		if (loyalty != null && !enchantments.containsKey("minecraft:loyalty")) {
			enchantments.put("minecraft:loyalty", loyalty);
			loyalty = null;
			migrated = true;
		}
		if (luck_of_the_sea != null && !enchantments.containsKey("minecraft:luck_of_the_sea")) {
			enchantments.put("minecraft:luck_of_the_sea", luck_of_the_sea);
			luck_of_the_sea = null;
			migrated = true;
		}
		if (lure != null && !enchantments.containsKey("minecraft:lure")) {
			enchantments.put("minecraft:lure", lure);
			lure = null;
			migrated = true;
		}
		if (mending != null && !enchantments.containsKey("minecraft:mending")) {
			enchantments.put("minecraft:mending", mending);
			mending = null;
			migrated = true;
		}
		if (multishot != null && !enchantments.containsKey("minecraft:multishot")) {
			enchantments.put("minecraft:multishot", multishot);
			multishot = null;
			migrated = true;
		}
		if (piercing != null && !enchantments.containsKey("minecraft:piercing")) {
			enchantments.put("minecraft:piercing", piercing);
			piercing = null;
			migrated = true;
		}
		if (power != null && !enchantments.containsKey("minecraft:power")) {
			enchantments.put("minecraft:power", power);
			power = null;
			migrated = true;
		}
		if (projectile_protection != null && !enchantments.containsKey("minecraft:projectile_protection")) {
			enchantments.put("minecraft:projectile_protection", projectile_protection);
			projectile_protection = null;
			migrated = true;
		}
		if (protection != null && !enchantments.containsKey("minecraft:protection")) {
			enchantments.put("minecraft:protection", protection);
			protection = null;
			migrated = true;
		}
		if (punch != null && !enchantments.containsKey("minecraft:punch")) {
			enchantments.put("minecraft:punch", punch);
			punch = null;
			migrated = true;
		}
		if (quick_charge != null && !enchantments.containsKey("minecraft:quick_charge")) {
			enchantments.put("minecraft:quick_charge", quick_charge);
			quick_charge = null;
			migrated = true;
		}
		if (respiration != null && !enchantments.containsKey("minecraft:respiration")) {
			enchantments.put("minecraft:respiration", respiration);
			respiration = null;
			migrated = true;
		}
		if (riptide != null && !enchantments.containsKey("minecraft:riptide")) {
			enchantments.put("minecraft:riptide", riptide);
			riptide = null;
			migrated = true;
		}
		// Example: an older file with "sharpness": 6 and no map entry ends with enchantments
		// {"minecraft:sharpness": 6}, a null sharpness field, and a result of true.
		if (sharpness != null && !enchantments.containsKey("minecraft:sharpness")) {
			enchantments.put("minecraft:sharpness", sharpness);
			sharpness = null;
			migrated = true;
		}
		if (silk_touch != null && !enchantments.containsKey("minecraft:silk_touch")) {
			enchantments.put("minecraft:silk_touch", silk_touch);
			silk_touch = null;
			migrated = true;
		}
		if (smite != null && !enchantments.containsKey("minecraft:smite")) {
			enchantments.put("minecraft:smite", smite);
			smite = null;
			migrated = true;
		}
		if (soul_speed != null && !enchantments.containsKey("minecraft:soul_speed")) {
			enchantments.put("minecraft:soul_speed", soul_speed);
			soul_speed = null;
			migrated = true;
		}
		if (sweeping_edge != null && !enchantments.containsKey("minecraft:sweeping_edge")) {
			enchantments.put("minecraft:sweeping_edge", sweeping_edge);
			sweeping_edge = null;
			migrated = true;
		}
		if (swift_sneak != null && !enchantments.containsKey("minecraft:swift_sneak")) {
			enchantments.put("minecraft:swift_sneak", swift_sneak);
			swift_sneak = null;
			migrated = true;
		}
		if (thorns != null && !enchantments.containsKey("minecraft:thorns")) {
			enchantments.put("minecraft:thorns", thorns);
			thorns = null;
			migrated = true;
		}
		// This is the Unbreaking level, separate from the unbreakingArmorFix switch handled below.
		if (unbreaking != null && !enchantments.containsKey("minecraft:unbreaking")) {
			enchantments.put("minecraft:unbreaking", unbreaking);
			unbreaking = null;
			migrated = true;
		}
		if (vanishing_curse != null && !enchantments.containsKey("minecraft:vanishing_curse")) {
			enchantments.put("minecraft:vanishing_curse", vanishing_curse);
			vanishing_curse = null;
			migrated = true;
		}

		// Unlike the level blocks, this has no precedence check, so a legacy value always replaces
		// modifyArmorFormula. Example: a file with "unbreakingArmorFix": true and
		// "modifyArmorFormula": false ends with modifyArmorFormula set to true.
		if (unbreakingArmorFix != null) {
			enhancements.unbreaking.modifyArmorFormula = unbreakingArmorFix;
			unbreakingArmorFix = null;
			migrated = true;
		}

		// False when every legacy field was already null or blocked by an existing map entry.
		return migrated;
	}

	/**
	 * Fields from the flat layout, filled by Gson from keys such as "aqua_affinity": 1. A null
	 * value means the key was absent or has already been migrated.
	 */
	public Integer aqua_affinity = null;
	public Integer bane_of_arthropods = null;
	public Integer binding_curse = null;
	public Integer blast_protection = null;
	public Integer channeling = null;
	public Integer depth_strider = null;
	public Integer efficiency = null;
	public Integer feather_falling = null;
	public Integer fire_aspect = null;
	public Integer fire_protection = null;
	public Integer flame = null;
	public Integer fortune = null;
	public Integer frost_walker = null;
	public Integer impaling = null;
	public Integer infinity = null;
	public Integer knockback = null;
	public Integer looting = null;
	public Integer loyalty = null;
	public Integer luck_of_the_sea = null;
	public Integer lure = null;
	public Integer mending = null;
	public Integer multishot = null;
	public Integer piercing = null;
	public Integer power = null;
	public Integer projectile_protection = null;
	public Integer protection = null;
	public Integer punch = null;
	public Integer quick_charge = null;
	public Integer respiration = null;
	public Integer riptide = null;
	public Integer sharpness = null;
	public Integer silk_touch = null;
	public Integer smite = null;
	public Integer soul_speed = null;
	public Integer sweeping_edge = null;
	public Integer swift_sneak = null;
	public Integer thorns = null;
	public Integer unbreaking = null;
	/**
	 * Boolean rather than boolean, so an absent key (null) can be told apart from an explicit
	 * false.
	 */
	public Boolean unbreakingArmorFix = null;
	public Integer vanishing_curse = null;

}
