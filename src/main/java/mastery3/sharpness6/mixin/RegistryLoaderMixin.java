/*
 * Hooks the loading of data-driven registry entries so that, for the enchantment registry, the
 * freshly parsed JSON is edited in place before it is decoded. Each listed vanilla enchantment
 * gets its "max_level" replaced by the value from SharpnessVI.config.enchantments when one is set.
 * Unbreaking can also have its "effects" replaced by the text held in EditedEnchantmentData. The
 * edits are made to the same JsonObject the loader decodes next, so the decoded enchantment
 * carries the new values without any change to the decoding step.
 */
package mastery3.sharpness6.mixin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.serialization.Decoder;

import java.io.IOException;

import mastery3.sharpness6.EditedEnchantmentData;
import mastery3.sharpness6.SharpnessVI;

import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.WritableRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

/**
 * Handlers in this class are merged into RegistryDataLoader, which is why the handler below can
 * receive that class's method parameters and locals.
 */
@Mixin(RegistryDataLoader.class)
public class RegistryLoaderMixin {
    /**
     * Builds a new definition by copying every component of oldDefinition through its accessors
     * and swapping only the max level for newLevel. The arguments follow the constructor's order,
     * so reordering them would put values into the wrong components. For example, an old
     * definition with max level 5 and newLevel 6 yields an otherwise identical definition with max
     * level 6.
     */
    private static Enchantment.EnchantmentDefinition modPropertiesMaxLevel(Enchantment.EnchantmentDefinition oldDefinition, int newLevel) {
        return new Enchantment.EnchantmentDefinition(oldDefinition.supportedItems(), oldDefinition.primaryItems(), oldDefinition.weight(), newLevel, oldDefinition.minCost(), oldDefinition.maxCost(), oldDefinition.anvilCost(), oldDefinition.slots());
    }

    // The level configured for name, or else the max_level of the enchantment's own file, which is
    // then written back as it was.
    private static Number configuredMaxLevel(JsonElement jsonElement, String name) {
        // Looks up the full namespaced id in the config map. A missing entry yields null, which
        // selects the file's own value on the next line.
        Integer configured = SharpnessVI.config.enchantments.get(name);
        // Example: an entry of 6 for minecraft:sharpness returns 6. With no entry, a file saying 5
        // returns 5, which is written back unchanged. The element must be a JSON object that has a
        // max_level member; otherwise the cast throws, or get returns null and getAsNumber throws.
        return configured != null ? configured : ((JsonObject) jsonElement).get("max_level").getAsNumber();
    }


    // Overrides "max_level" in each vanilla enchantment's JSON right after it is parsed, before it is decoded
    @Inject(
            method = "loadElementFromResource"
            , at = @At(
            value = "INVOKE_ASSIGN",
            target = "Lcom/google/gson/JsonParser;parseReader(Ljava/io/Reader;)Lcom/google/gson/JsonElement;",
            remap = false)
            , locals = LocalCapture.CAPTURE_FAILHARD,
            cancellable = true
    )
    private static <E> void loadElementFromResource(WritableRegistry<E> registry, Decoder<E> decoder, RegistryOps<JsonElement> ops, ResourceKey<E> key, Resource resource, RegistrationInfo info, CallbackInfo ci, @Local JsonElement jsonElement) throws IOException {
        // The parameters before ci mirror the target method's, and jsonElement is the tree that
        // parseReader has just returned. This line reads the key of the whole registry being
        // loaded, not the key of the single entry.
        Identifier wholeRegistryIdentifier = registry.key().identifier();
        // Joining namespace and path with a colon gives, for example, "minecraft:enchantment" for
        // the enchantment registry, which is the form the next comparison expects.
        String wholeRegistryIdentifierString = wholeRegistryIdentifier.getNamespace() + ":" + wholeRegistryIdentifier.getPath();


        // Entries of any other registry leave the method untouched, so their JSON is decoded
        // exactly as parsed.
        if (wholeRegistryIdentifierString.equals("minecraft:enchantment")) {
            Identifier individualEnchantmentIdentifier = key.identifier();
            // The entry's own key gets the same formatting, for example "minecraft:sharpness". Ids
            // in any other namespace match no case.
            String individualEnchantmentIdentifierString = individualEnchantmentIdentifier.getNamespace() + ":" + individualEnchantmentIdentifier.getPath();
            // The switch has no default, so any enchantment not listed here keeps its file as
            // parsed.
            switch (individualEnchantmentIdentifierString) {
                // addProperty overwrites the existing "max_level" key with the configured level,
                // or with the file's own when the config has no entry under that case's name.
                case "minecraft:sharpness" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:sharpness")
                );
                // Every case passes its own label as the config key, so entries in the config map
                // must use the full namespaced id to take effect.
                case "minecraft:bane_of_arthropods" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:bane_of_arthropods")
                );
                case "minecraft:density" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:density")
                );
                // Smite, bane_of_arthropods and sharpness are separate ids, so each is looked up
                // on its own; raising sharpness alone changes neither of the other two.
                case "minecraft:smite" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:smite")
                );
                case "minecraft:breach" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:breach")
                );
                case "minecraft:power" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:power")
                );
                // The protection variants are likewise separate cases. Setting protection alone
                // leaves blast, fire and projectile protection at their own file values.
                case "minecraft:blast_protection" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:blast_protection")
                );
                case "minecraft:feather_falling" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:feather_falling")
                );
                case "minecraft:fire_protection" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:fire_protection")
                );
                case "minecraft:projectile_protection" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:projectile_protection")
                );
                case "minecraft:protection" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:protection")
                );
                case "minecraft:aqua_affinity" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:aqua_affinity")
                );
                case "minecraft:depth_strider" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:depth_strider")
                );
                case "minecraft:efficiency" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:efficiency")
                );
                case "minecraft:swift_sneak" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:swift_sneak")
                );
                case "minecraft:frost_walker" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:frost_walker")
                );
                case "minecraft:respiration" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:respiration")
                );
                case "minecraft:sweeping_edge" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:sweeping_edge")
                );
                case "minecraft:fire_aspect" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:fire_aspect")
                );
                case "minecraft:knockback" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:knockback")
                );
                case "minecraft:looting" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:looting")
                );
                case "minecraft:fortune" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:fortune")
                );
                case "minecraft:lure" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:lure")
                );
                case "minecraft:luck_of_the_sea" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:luck_of_the_sea")
                );
                case "minecraft:flame" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:flame")
                );
                case "minecraft:channeling" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:channeling")
                );
                case "minecraft:multishot" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:multishot")
                );
                case "minecraft:quick_charge" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:quick_charge")
                );
                case "minecraft:punch" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:punch")
                );
                case "minecraft:piercing" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:piercing")
                );
                case "minecraft:impaling" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:impaling")
                );
                case "minecraft:riptide" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:riptide")
                );
                case "minecraft:loyalty" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:loyalty")
                );
                // The only case that may change more than the level. Both edits go to the same
                // object and touch different keys, so they do not interfere.
                case "minecraft:unbreaking" -> {
                    // When the flag is set, add replaces the whole "effects" member with a tree
                    // parsed from the stored text, so any effect component the file had besides
                    // minecraft:item_damage is dropped. The text is parsed anew on each load, so
                    // every load gets its own tree. The max_level edit that follows runs whether
                    // or not the flag is set.
                    if (SharpnessVI.config.enhancements.unbreaking.modifyArmorFormula) ((JsonObject) jsonElement).add("effects",
                            JsonParser.parseString(EditedEnchantmentData.instance.unbreakingArmorFix)
                    );
                    ((JsonObject) jsonElement).addProperty("max_level",
                            configuredMaxLevel(jsonElement, "minecraft:unbreaking")
                    );
                }
                case "minecraft:mending" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:mending")
                );
                case "minecraft:binding_curse" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:binding_curse")
                );


                case "minecraft:infinity" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:infinity")
                );


                case "minecraft:vanishing_curse" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:vanishing_curse")
                );

                case "minecraft:silk_touch" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:silk_touch")
                );

                case "minecraft:wind_burst" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:wind_burst")
                );

                case "minecraft:thorns" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:thorns")
                );

                // Each case writes only "max_level"; weight, costs, slots and items stay as the
                // file has them. A level raised past the file's value therefore takes its costs
                // from the file's own per-level cost formulas.
                case "minecraft:soul_speed" -> ((JsonObject) jsonElement).addProperty("max_level",
                        configuredMaxLevel(jsonElement, "minecraft:soul_speed")
                );
            }
        }
    }
}
