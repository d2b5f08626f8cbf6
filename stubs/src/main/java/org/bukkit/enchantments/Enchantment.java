// Stand-in for Paper's org.bukkit.enchantments.Enchantment.
package org.bukkit.enchantments;

public final class Enchantment {

    /**
     * Only SHARPNESS exists here.
     */
    public static final Enchantment SHARPNESS = new Enchantment();

    private Enchantment() {
    }
}
