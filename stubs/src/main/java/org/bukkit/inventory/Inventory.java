// Stand-in for Paper's org.bukkit.inventory.Inventory: numbered slots with a holder and a title.
package org.bukkit.inventory;

import java.util.HashMap;

import net.kyori.adventure.text.Component;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] contents;
    private final int storageSize;
    final Component title;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this(holder, size, size, title);
    }

    protected Inventory(InventoryHolder holder, int size, int storageSize, Component title) {
        this.holder = holder;
        this.contents = new ItemStack[size];
        this.storageSize = storageSize;
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /**
     * Each item goes whole into the first empty storage slot in this stub; Paper first tops up
     * similar stacks and splits by maximum stack size.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < storageSize && contents[slot] != null && !contents[slot].getType().isAir()) slot++;
            if (slot < storageSize) {
                contents[slot] = items[i];
            } else {
                leftover.put(i, items[i]);
            }
        }
        return leftover;
    }
}
