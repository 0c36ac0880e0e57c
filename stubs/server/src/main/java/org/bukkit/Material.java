// Stand-in for the Minecraft server (Bukkit 1.8.8 API): the 1.8 materials in use, with their real ids.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11),
    LOG(17), SPONGE(19), WEB(30), FIRE(51), CHEST(54), LADDER(65), REDSTONE_TORCH_ON(76), CLAY(82),
    NETHERRACK(87), JACK_O_LANTERN(91), STAINED_GLASS(95), VINE(106), NETHER_BRICK(112),
    ENCHANTMENT_TABLE(116), ENDER_PORTAL_FRAME(120), ENDER_CHEST(130), STAINED_GLASS_PANE(160),
    SEA_LANTERN(169),
    IRON_SPADE(256, 1), IRON_PICKAXE(257, 1), IRON_AXE(258, 1), FLINT_AND_STEEL(259, 1), BOW(261, 1),
    ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267, 1),
    WOOD_SWORD(268, 1), WOOD_SPADE(269, 1), WOOD_PICKAXE(270, 1), WOOD_AXE(271, 1), STONE_SWORD(272, 1),
    STONE_SPADE(273, 1), STONE_PICKAXE(274, 1), STONE_AXE(275, 1), DIAMOND_SWORD(276, 1),
    DIAMOND_SPADE(277, 1), DIAMOND_PICKAXE(278, 1), DIAMOND_AXE(279, 1), GOLD_SWORD(283, 1),
    GOLD_SPADE(284, 1), GOLD_PICKAXE(285, 1), GOLD_AXE(286, 1), FEATHER(288), WOOD_HOE(290, 1),
    STONE_HOE(291, 1), IRON_HOE(292, 1), DIAMOND_HOE(293, 1), GOLD_HOE(294, 1), SEEDS(295),
    LEATHER_HELMET(298, 1), LEATHER_CHESTPLATE(299, 1), LEATHER_LEGGINGS(300, 1), LEATHER_BOOTS(301, 1),
    CHAINMAIL_HELMET(302, 1), CHAINMAIL_CHESTPLATE(303, 1), CHAINMAIL_LEGGINGS(304, 1),
    CHAINMAIL_BOOTS(305, 1), IRON_HELMET(306, 1), IRON_CHESTPLATE(307, 1), IRON_LEGGINGS(308, 1),
    IRON_BOOTS(309, 1), DIAMOND_HELMET(310, 1), DIAMOND_CHESTPLATE(311, 1), DIAMOND_LEGGINGS(312, 1),
    DIAMOND_BOOTS(313, 1), GOLD_HELMET(314, 1), GOLD_CHESTPLATE(315, 1), GOLD_LEGGINGS(316, 1),
    GOLD_BOOTS(317, 1), GOLDEN_APPLE(322), REDSTONE(331), SNOW_BALL(332, 16), WATCH(347), INK_SACK(351),
    SUGAR(353), ROTTEN_FLESH(367), ENDER_PEARL(368, 16), BLAZE_ROD(369), GHAST_TEAR(370),
    GOLD_NUGGET(371), NETHER_STALK(372), SPIDER_EYE(375), BLAZE_POWDER(377), MAGMA_CREAM(378),
    EYE_OF_ENDER(381), EXP_BOTTLE(384), FIREBALL(385), EMERALD(388), GOLDEN_CARROT(396), QUARTZ(406),
    IRON_BARDING(417, 1);

    private static final Map<String, Material> BY_NAME = new HashMap<>();
    private static final Map<Integer, Material> BY_ID = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
            BY_ID.put(material.id, material);
        }
    }

    private final int id;
    private final int maxStack;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public boolean isBlock() {
        return id < 256;
    }

    public boolean isSolid() {
        return switch (this) {
            case AIR, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, WEB, FIRE, LADDER, REDSTONE_TORCH_ON, VINE -> false;
            default -> isBlock();
        };
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    /** Bukkit's lenient lookup: an id, or a name in any case with spaces for underscores. */
    public static Material matchMaterial(String name) {
        // A run of digits too long for an int throws NumberFormatException here, and a null name
        // throws NullPointerException; Bukkit gives null for the first and throws
        // IllegalArgumentException for the second.
        if (name.matches("\\d+")) return getMaterial(Integer.parseInt(name));
        return getMaterial(name.toUpperCase(Locale.ENGLISH).replaceAll("\\s+", "_").replaceAll("\\W", ""));
    }
}
