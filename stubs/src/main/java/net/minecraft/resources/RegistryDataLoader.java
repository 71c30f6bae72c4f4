// Stand-in for Minecraft's RegistryDataLoader: fills the enchantment registry from the shipped data files.
package net.minecraft.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Decoder;

import java.io.IOException;
import java.io.Reader;

import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.WritableRegistry;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.enchantment.Enchantment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegistryDataLoader {
	private static final Logger LOGGER = LoggerFactory.getLogger("RegistryDataLoader");

	/** Loads data/minecraft/enchantment/NAME.json for each name; an element that fails is logged and left out. */
	public static WritableRegistry<Enchantment> loadEnchantments(String... names) {
		WritableRegistry<Enchantment> registry = new WritableRegistry<>(new ResourceKey<>(new Identifier("minecraft", "enchantment")));
		for (String name : names) {
			ResourceKey<Enchantment> key = new ResourceKey<>(new Identifier("minecraft", name));
			try {
				loadElementFromResource(registry, Enchantment.DIRECT_CODEC, new RegistryOps<>(), key, new Resource("data/minecraft/enchantment/" + name + ".json"), new RegistrationInfo());
			}
			catch (Exception e) {
				// A failing element is only logged here and loading goes on, whereas Minecraft
				// collects such errors and fails the whole registry load.
				LOGGER.error("Failed to load {}: {}", key.identifier(), e.toString());
			}
		}
		return registry;
	}

	private static <E> void loadElementFromResource(WritableRegistry<E> registry, Decoder<E> decoder, RegistryOps<JsonElement> ops, ResourceKey<E> key, Resource resource, RegistrationInfo info) throws IOException {
		try (Reader reader = resource.openAsReader()) {
			JsonElement json = JsonParser.parseReader(reader);
			registry.register(key, decoder.parse(json), info);
		}
	}
}
