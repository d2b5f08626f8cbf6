// Stand-in for Paper's org.bukkit.inventory.InventoryView: an open top inventory over the player's own.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.HumanEntity;

public class InventoryView {

    private final Inventory top;
    private final HumanEntity player;
    private Component title;

    public InventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
        this.title = top.title;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Component title() {
        return title;
    }

    public void setTitle(String title) {
        this.title = Component.text(title);
    }
}
