// Stand-in for Minecraft's EnchantmentHelper: reads an enchantment's level on an item.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemInstance;

public class EnchantmentHelper {
	public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemInstance item) {
		return item.enchantments().getOrDefault(enchantment, 0);
	}
}
