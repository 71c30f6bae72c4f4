// Stand-in for Minecraft's EnchantCommand: enchants each target's held item, refusing a level above the maximum.
package net.minecraft.server.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantCommand {
	/** What the command's parser runs for "enchant <targets> <enchantment> [level]". */
	public static int run(CommandSourceStack source, Collection<? extends Entity> targets, Holder<Enchantment> enchantment, int level) throws CommandSyntaxException {
		return enchant(source, targets, enchantment, level);
	}

	private static int enchant(CommandSourceStack source, Collection<? extends Entity> targets, Holder<Enchantment> enchantment, int level) throws CommandSyntaxException {
		// Only the maximum is checked here. Minecraft's command also refuses an item that cannot
		// take the enchantment or that already holds a conflicting one.
		int maxLevel = enchantment.value().getMaxLevel();
		if (level > maxLevel)
			throw new CommandSyntaxException(level + " is higher than the maximum level of " + maxLevel + " supported by that enchantment");
		for (Entity target : targets)
			target.mainHandItem().enchantments().put(enchantment, level);
		source.sendSuccess("Applied enchantment " + enchantment.getRegisteredName() + " " + level + " to " + targets.size() + " target(s)");
		return targets.size();
	}
}
