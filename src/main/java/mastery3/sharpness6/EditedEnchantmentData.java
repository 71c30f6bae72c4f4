/*
 * Holds one fixed piece of enchantment-effects JSON as text in a shared static instance.
 * RegistryLoaderMixin parses this text and puts it in place of the unbreaking enchantment's
 * "effects" when the config asks for the armor formula change. The text defines two
 * minecraft:item_damage entries. Each one cancels points of item damage with a chance that depends
 * on the level: one applies to armor and the other to everything else.
 */
package mastery3.sharpness6;

public class EditedEnchantmentData {
    /**
     * Kept as a string and parsed by the caller on each use, so every parse yields a separate JSON
     * tree.
     */
    public String unbreakingArmorFix;

    public EditedEnchantmentData(String unbreakingArmorFix) {
        this.unbreakingArmorFix = unbreakingArmorFix;
    }

    /**
     * Each chance is numerator over denominator, and each side is linear in the level L as base +
     * per_level_above_first × (L − 1). For armor, the first entry gives (0.5 + 0.5(L − 1)) / (1.5
     * + 0.5(L − 1)): level 1 gives 0.5/1.5 = 1/3, and level 3 gives 1.5/2.5 = 0.6. The second
     * entry's requirement is the inverted armor match, so it covers every other item and gives L /
     * (L + 1): 1/2 at level 1 and 3/4 at level 3. Under remove_binomial, each point of damage is
     * cancelled independently with that chance.
     */
    public static EditedEnchantmentData instance = new EditedEnchantmentData(
                "{\n    " +
                    "\"minecraft:item_damage\": [\n      " +
                        "{\n        " +
                            "\"effect\": {\n          " +
                                "\"type\": \"minecraft:remove_binomial\",\n          " +
                                "\"chance\": {\n            " +
                                    "\"type\": \"minecraft:fraction\",\n            " +
                                    "\"denominator\": {\n              " +
                                        "\"type\": \"minecraft:linear\",\n              " +
                                        "\"base\": 1.5,\n              " +
                                        "\"per_level_above_first\": 0.5\n            " +
                                    "},\n            " +
                                    "\"numerator\": {\n              " +
                                        "\"type\": \"minecraft:linear\",\n              " +
                                        "\"base\": 0.5,\n              " +
                                        "\"per_level_above_first\": 0.5\n            " +
                                    "}\n          " +
                                "}\n        " +
                            "},\n        " +
                            "\"requirements\": {\n          " +
                                "\"condition\": \"minecraft:match_tool\",\n          " +
                                "\"predicate\": {\n            " +
                                    "\"items\": \"#minecraft:enchantable/armor\"\n          " +
                                "}\n        " +
                            "}\n      " +
                        "},\n      " +
                        "{\n        " +
                            "\"effect\": {\n          " +
                                "\"type\": \"minecraft:remove_binomial\",\n          " +
                                "\"chance\": {\n            " +
                                    "\"type\": \"minecraft:fraction\",\n            " +
                                    "\"denominator\": {\n              " +
                                        "\"type\": \"minecraft:linear\",\n              " +
                                        "\"base\": 2.0,\n              " +
                                        "\"per_level_above_first\": 1.0\n            " +
                                    "},\n            " +
                                    "\"numerator\": {\n              " +
                                        "\"type\": \"minecraft:linear\",\n              " +
                                        "\"base\": 1.0,\n              " +
                                        "\"per_level_above_first\": 1.0\n            " +
                                    "}\n          " +
                                "}\n        " +
                            "},\n        " +
                            "\"requirements\": {\n          " +
                                "\"condition\": \"minecraft:inverted\",\n          " +
                                "\"term\": {\n            " +
                                    "\"condition\": \"minecraft:match_tool\",\n            " +
                                    "\"predicate\": {\n              " +
                                        "\"items\": \"#minecraft:enchantable/armor\"\n            " +
                                    "}\n          " +
                                "}\n        " +
                            "}\n      " +
                        "}\n    " +
                    "]\n  " +
                "}"
    );
}
