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
        if ((Object) item.method_7909() instanceof class_1738 && Entry.getInstance().config.unbreakingArmorFix) {
            // (level + 2) / 2 is integer division: level 1 gives 1 and level 3 gives 2, so damage
            // is prevented once random reaches 0.5.
            cir.setReturnValue((random.method_43058() * ((level + 2) / 2)) >= 1.0);
        }
    }
}
