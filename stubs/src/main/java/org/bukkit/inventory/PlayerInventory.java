// Stand-in for Paper's org.bukkit.inventory.PlayerInventory: 36 storage slots (hotbar 0-8), armour, off hand (40).
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {

    /**
     * Slot 0 always serves as the main hand in this stub; Paper uses the player's held hotbar
     * slot.
     */
    private static final int MAIN_HAND = 0;
    private static final int OFF_HAND = 40;

    public PlayerInventory(HumanEntity owner) {
        super(owner, 41, 36, Component.text("Inventory"));
    }

    public ItemStack getItemInMainHand() {
        return orAir(getItem(MAIN_HAND));
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(MAIN_HAND, item);
    }

    public ItemStack getItemInOffHand() {
        return orAir(getItem(OFF_HAND));
    }

    public void setItemInOffHand(ItemStack item) {
        setItem(OFF_HAND, item);
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
