// Stand-in for Minecraft's WritableRegistry: the registry that data files fill, in registration order.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class WritableRegistry<E> {
	private final ResourceKey<WritableRegistry<E>> key;
	private final Map<String, Holder<E>> holders = new LinkedHashMap<>();

	public WritableRegistry(ResourceKey<WritableRegistry<E>> key) {
		this.key = key;
	}

	public ResourceKey<WritableRegistry<E>> key() {
		return key;
	}

	public Holder<E> register(ResourceKey<E> key, E value, RegistrationInfo info) {
		Holder<E> holder = new Holder<>(key, value);
		holders.put(holder.getRegisteredName(), holder);
		return holder;
	}

	/** The holder registered under a name such as "minecraft:sharpness", or null. */
	public Holder<E> get(String name) {
		return holders.get(name);
	}

	public Collection<Holder<E>> holders() {
		return holders.values();
	}
}
