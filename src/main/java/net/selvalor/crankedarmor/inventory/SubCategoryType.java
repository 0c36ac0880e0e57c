/*
 * Lists the three lootbox kinds, each with an icon material and a name template.
 * ArmorItemsSubCategory replaces %set% in the template with a set's display name.
 */
package net.selvalor.crankedarmor.inventory;

import org.bukkit.Material;

public enum SubCategoryType {

    PLAIN(Material.CHEST, "&e&lPlain Armor Set (%set%&e&l)"),
    ENCHANTED_MAX(Material.ENDER_CHEST, "&d&lMax Enchanted Set (%set%&d&l)"),
    ENCHANTED_RANDOM(Material.ENDER_CHEST, "&d&lRandom Enchanted Set (%set%&d&l)");

    private final Material material;
    private final String name;

    SubCategoryType(Material material, String name) {
        this.material = material;
        this.name = name;
    }

    public Material getMaterial() {
        return material;
    }

    public String getName() {
        return name;
    }
}
