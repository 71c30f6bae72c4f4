// Stand-in for Minecraft's ItemStack: an item by name and the levels of its enchantments.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public record ItemStack(String item, Map<Holder<Enchantment>, Integer> enchantments) implements ItemInstance {
}
