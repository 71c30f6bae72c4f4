/*
 * Runs at the start of the enchant command handler and replaces the chosen enchantment's maxLevel
 * with the value configured for its registry name. It loads the config if the mod initializer has
 * not yet filled it. The new maxLevel is written into the shared Enchantment definition, so it
 * also holds outside this command. Enchantments without a map entry keep their current maxLevel.
 */
package mastery3.sharpness6.mixin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import mastery3.sharpness6.SharpnessVI;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.server.commands.EnchantCommand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantCommand.class)
public class EnchantCommandMixin {
	private static Enchantment.EnchantmentDefinition modPropertiesMaxLevel(Enchantment.EnchantmentDefinition oldDefinition, int newLevel) {
		return new Enchantment.EnchantmentDefinition(oldDefinition.supportedItems(), oldDefinition.primaryItems(), oldDefinition.weight(), newLevel, oldDefinition.minCost(), oldDefinition.maxCost(), oldDefinition.anvilCost(), oldDefinition.slots());
	}

	@Inject(method = "enchant", at = @At("HEAD"))
	private static void enchant(CommandSourceStack source, Collection<? extends Entity> targets, Holder<Enchantment> enchantmentHolder, int level, CallbackInfoReturnable<Integer> cir) throws CommandSyntaxException {

		// Covers a command that runs before onInitialize has loaded the config.
		if (SharpnessVI.config == null) {
			SharpnessVI.loadConfig();
		}
		if (SharpnessVI.config == null) {
			throw new Error();
		}

		// Apply the configured maximum level before the command checks it.
		String enchantmentName = enchantmentHolder.getRegisteredName();
		// Example: with {"minecraft:sharpness": 6}, running the command for Sharpness sets
		// maxLevel to 6 before the handler body runs. Nothing restores the previous value later.
		if (SharpnessVI.config.enchantments.containsKey(enchantmentName)) {
			enchantmentHolder.value().definition.maxLevel = SharpnessVI.config.enchantments.get(enchantmentName);
		}

	}

}
