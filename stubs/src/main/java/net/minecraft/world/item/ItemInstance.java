// Stand-in for Minecraft's ItemInstance: an item with its enchantment levels.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public interface ItemInstance {
	Map<Holder<Enchantment>, Integer> enchantments();
}
