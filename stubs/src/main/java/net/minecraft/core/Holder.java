// Stand-in for Minecraft's Holder: a registered value with the key it is registered under.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
	/** The registered name, such as "minecraft:sharpness". */
	public String getRegisteredName() {
		return key.identifier().toString();
	}
}
