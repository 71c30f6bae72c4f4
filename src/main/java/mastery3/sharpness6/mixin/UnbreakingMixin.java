package mastery3.sharpness6.mixin;

import mastery3.sharpness6.Entry;

import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1885;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1885.class)
public class UnbreakingMixin {

    // for armor, damage is prevented when random * ((level + 2) / 2) reaches 1
    @Inject(at = @At("HEAD"), method = "shouldPreventDamage", cancellable = true)
    private static void shouldPreventDamage(class_1799 item, int level, class_5819 random, CallbackInfoReturnable<Boolean> cir) {
        // For other items, or with the option off, cir stays unset and the original method runs.
        if (item.method_7909() instanceof class_1738 && Entry.getInstance().config.unbreakingArmorFix) {
            // (level + 2) / 2.0 is 1.5 at level 1 and 2.5 at level 3, so damage is prevented with
            // chance level / (level + 2): 1/3 and 3/5.
            cir.setReturnValue((random.method_43058() * ((level + 2) / 2.0)) >= 1.0);
        }
    }
}
