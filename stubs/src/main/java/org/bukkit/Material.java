// Stand-in for Paper's org.bukkit.Material: the materials the plug-in names, plus a few that a server
// of the example and tests needs (a snowable grass block, an interactable furnace, a sword, a bow,
// food and a block-only pot).
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR(Material.NOT_ITEM),
    ACACIA_PLANKS, ARROW, BAMBOO_BLOCK, BARREL(Material.INTERACTABLE), BARRIER, BLACK_CONCRETE, BLACK_SHULKER_BOX,
    BLACKSTONE, BLUE_CONCRETE, BLUE_TERRACOTTA, BOW, BROWN_CONCRETE, CHERRY_PLANKS, CHEST(Material.INTERACTABLE), COPPER_BLOCK,
    CRIMSON_PLANKS, CYAN_CONCRETE, DARK_OAK_PLANKS, DARK_PRISMARINE, DEBUG_STICK, DOLPHIN_SPAWN_EGG,
    ENCHANTED_GOLDEN_APPLE, ENDER_CHEST(Material.INTERACTABLE), EXPOSED_COPPER, FURNACE(Material.INTERACTABLE),
    GOLD_BLOCK, GRASS_BLOCK(Material.SNOWABLE), GRAY_CONCRETE, GRAY_STAINED_GLASS_PANE, GREEN_CONCRETE,
    GREEN_STAINED_GLASS_PANE, HONEY_BLOCK, HOPPER(Material.INTERACTABLE), IRON_SWORD, LIGHT_BLUE_CONCRETE,
    LIGHT_GRAY_CONCRETE, LIME_CONCRETE, LIME_CONCRETE_POWDER, LIME_TERRACOTTA, MAGENTA_CONCRETE, MELON_SLICE,
    NAME_TAG, NETHER_STAR, OAK_SIGN(Material.INTERACTABLE), ORANGE_CONCRETE, PAPER, PINK_CONCRETE,
    PINK_TERRACOTTA, POTTED_CACTUS(Material.NOT_ITEM), PURPLE_CONCRETE, PURPLE_TERRACOTTA, PURPUR_BLOCK,
    RED_BUNDLE, RED_CONCRETE, RED_NETHER_BRICKS, RED_STAINED_GLASS_PANE, REPEATER(Material.INTERACTABLE),
    SANDSTONE, STONE, TRAPPED_CHEST(Material.INTERACTABLE), WHITE_CONCRETE, YELLOW_CONCRETE;

    private static final int NOT_ITEM = 1;
    private static final int INTERACTABLE = 2;
    private static final int SNOWABLE = 4;

    private final int flags;

    Material() {
        this(0);
    }

    Material(int flags) {
        this.flags = flags;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isItem() {
        return (flags & NOT_ITEM) == 0;
    }

    public boolean isInteractable() {
        return (flags & INTERACTABLE) != 0;
    }

    /** Stand-in detail: whether a block of this material has snowable block data. */
    public boolean isSnowable() {
        return (flags & SNOWABLE) != 0;
    }

    public static Material matchMaterial(String name) {
        // Bukkit also strips every non-word character, but here it stays, so "stone!" gives null
        // rather than STONE.
        String filtered = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("\\s+", "_");
        for (Material material : values()) {
            if (material.name().equals(filtered)) return material;
        }
        return null;
    }
}
