// Stand-in for Paper's org.bukkit.enchantments.Enchantment.
package org.bukkit.enchantments;

public final class Enchantment {

    public static final Enchantment SHARPNESS = new Enchantment("sharpness");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
