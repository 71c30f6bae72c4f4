package mastery3.sharpness6.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.serialization.Decoder;

import java.io.IOException;

import mastery3.sharpness6.EditedEnchantmentData;
import mastery3.sharpness6.Entry;

import net.minecraft.class_1887;
import net.minecraft.class_2385;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_5321;
import net.minecraft.class_6903;
import net.minecraft.class_7655;
import net.minecraft.class_9248;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

/**
 * Targets the registry loader so enchantments are changed at the JSON stage, before the decoder
 * turns the file into an enchantment object.
 */
@Mixin(class_7655.class)
public class RegistryLoaderMixin {
    private static class_1887.class_9427 modPropertiesMaxLevel(class_1887.class_9427 oldDefinition, int newLevel) {
        return new class_1887.class_9427(oldDefinition.comp_2506(), oldDefinition.comp_2507(), oldDefinition.comp_2508(), newLevel, oldDefinition.comp_2510(), oldDefinition.comp_2511(), oldDefinition.comp_2512(), oldDefinition.comp_2513());
    }


    // Overrides "max_level" in each vanilla enchantment's JSON right after it is parsed, before it is decoded
    @Inject(
            method = "parseAndAdd(Lnet/minecraft/registry/MutableRegistry;Lcom/mojang/serialization/Decoder;Lnet/minecraft/registry/RegistryOps;Lnet/minecraft/registry/RegistryKey;Lnet/minecraft/resource/Resource;Lnet/minecraft/registry/entry/RegistryEntryInfo;)V"
            , at = @At(
            value = "INVOKE_ASSIGN",
            target = "Lcom/google/gson/JsonParser;parseReader(Ljava/io/Reader;)Lcom/google/gson/JsonElement;",
            remap = false)
            , locals = LocalCapture.CAPTURE_FAILHARD,
            cancellable = true
    )
    private static <E> void parseAndAdd(class_2385<E> registry, Decoder<E> decoder, class_6903<JsonElement> ops, class_5321<E> key, class_3298 resource, class_9248 info, CallbackInfo cir, @Local JsonElement jsonElement) throws IOException {
        // INVOKE_ASSIGN runs right after parseReader returns, and @Local captures that result. The
        // tree is then edited in place, so the decode that follows reads the edited values.
        // CAPTURE_FAILHARD makes a mismatch in captured locals a hard failure instead of a
        // silently skipped injection.
        class_2960 wholeRegistryIdentifier = registry.method_30517().method_29177();
        // Identifiers are rebuilt as "namespace:path" to match string literals. For example,
        // namespace minecraft and path enchantment give "minecraft:enchantment".
        String wholeRegistryIdentifierString = wholeRegistryIdentifier.method_12836() + ":" + wholeRegistryIdentifier.method_12832();


        // Files from every other registry pass through unchanged.
        if (wholeRegistryIdentifierString.equals("minecraft:enchantment")) {
            class_2960 individualEnchantmentIdentifier = key.method_29177();
            String individualEnchantmentIdentifierString = individualEnchantmentIdentifier.method_12836() + ":" + individualEnchantmentIdentifier.method_12832();
            // There is no default branch, so enchantments from other namespaces or left unlisted
            // keep the max_level from their own file. Each cast assumes the file's top level is a
            // JSON object. Any other shape throws ClassCastException out of the loader.
            switch (individualEnchantmentIdentifierString) {
                // addProperty overwrites an existing "max_level" key, so the value in the data
                // file is discarded.
                case "minecraft:sharpness" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.sharpness
                );
                case "minecraft:bane_of_arthropods" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.bane_of_arthropods
                );
                case "minecraft:density" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.density
                );
                // Integer config fields such as smite may be null. In that case max_level becomes
                // JSON null rather than being left out.
                case "minecraft:smite" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.smite
                );
                case "minecraft:breach" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.breach
                );
                case "minecraft:power" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.power
                );
                case "minecraft:blast_protection" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.blast_protection
                );
                case "minecraft:feather_falling" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.feather_falling
                );
                case "minecraft:fire_protection" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.fire_protection
                );
                case "minecraft:projectile_protection" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.projectile_protection
                );
                case "minecraft:protection" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.protection
                );
                case "minecraft:aqua_affinity" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.aqua_affinity
                );
                case "minecraft:depth_strider" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.depth_strider
                );
                case "minecraft:efficiency" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.efficiency
                );
                case "minecraft:swift_sneak" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.swift_sneak
                );
                case "minecraft:frost_walker" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.frost_walker
                );
                case "minecraft:respiration" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.respiration
                );
                case "minecraft:sweeping_edge" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.sweeping_edge
                );
                case "minecraft:fire_aspect" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.fire_aspect
                );
                case "minecraft:knockback" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.knockback
                );
                case "minecraft:looting" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.looting
                );
                case "minecraft:fortune" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.fortune
                );
                case "minecraft:lure" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.lure
                );
                case "minecraft:luck_of_the_sea" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.luck_of_the_sea
                );
                case "minecraft:flame" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.flame
                );
                case "minecraft:channeling" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.channeling
                );
                case "minecraft:multishot" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.multishot
                );
                case "minecraft:quick_charge" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.quick_charge
                );
                case "minecraft:punch" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.punch
                );
                case "minecraft:piercing" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.piercing
                );
                case "minecraft:impaling" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.impaling
                );
                case "minecraft:riptide" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.riptide
                );
                case "minecraft:loyalty" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.loyalty
                );
                // This is the only case that edits more than max_level. The effects edit and the
                // max_level edit touch different keys, so their order does not matter.
                case "minecraft:unbreaking" -> {
                    // add() replaces the entire "effects" object. Any other unbreaking effects in
                    // the file are dropped, and only the two item_damage entries remain. The flag
                    // is read on every load, so a config change takes effect at the next registry
                    // load.
                    if (Entry.config.unbreakingArmorFix) ((JsonObject) jsonElement).add("effects",
                            JsonParser.parseString(EditedEnchantmentData.instance.unbreakingArmorFix)
                    );
                    ((JsonObject) jsonElement).addProperty("max_level",
                            Entry.config.unbreaking
                    );
                }
                case "minecraft:mending" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.mending
                );
                case "minecraft:binding_curse" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.binding_curse
                );


                case "minecraft:infinity" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.impaling
                );


                case "minecraft:vanishing_curse" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.vanishing_curse
                );

                case "minecraft:silk_touch" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.silk_touch
                );

                case "minecraft:wind_burst" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.wind_burst
                );

                case "minecraft:thorns" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.thorns
                );

                case "minecraft:soul_speed" -> ((JsonObject) jsonElement).addProperty("max_level",
                        Entry.config.soul_speed
                );
            }
        }
    }
}
