/*
 * Runs at the start of EnchantmentHelper.getItemEnchantmentLevel and applies the configured
 * maximum level to the enchantment being queried, loading the config first if needed. It uses the
 * same lookup as the enchant command hook.
 */
package mastery3.sharpness6.mixin;

import mastery3.sharpness6.SharpnessVI;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentHelper.class)
class EnchantmentHelperMixin {
	@Inject(method = "getItemEnchantmentLevel", at = @At("HEAD"))
	private static void getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemInstance item, CallbackInfoReturnable<Integer> cir) {

		if (SharpnessVI.config == null) {
			SharpnessVI.loadConfig();
		}
		if (SharpnessVI.config == null) {
			throw new Error();
		}

		// Apply the configured maximum level before the level is read.
		String enchantmentName = enchantment.getRegisteredName();
		// The write repeats on every query. Removing a key from the config later does not restore
		// the earlier maxLevel, since nothing here writes it back.
		if (SharpnessVI.config.enchantments.containsKey(enchantmentName)) {
			enchantment.value().definition.maxLevel = SharpnessVI.config.enchantments.get(enchantmentName);
		}

	}
}
