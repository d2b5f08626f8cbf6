// Stand-in for Paper's org.bukkit.entity.Item: a dropped item stack.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack itemStack;
    private int pickupDelay = 10;

    public Item(Location location, ItemStack itemStack) {
        super(location, UUID.randomUUID());
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    /**
     * The delay is only stored; nothing here picks items up.
     */
    public void setPickupDelay(int delay) {
        this.pickupDelay = delay;
    }
}
