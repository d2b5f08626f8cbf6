// Stand-in for Paper's org.bukkit.entity.HumanEntity: inventory, cursor, game mode and the one open view.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity implements InventoryHolder {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private final InventoryView craftingView = new InventoryView(new Inventory(this, 5, Component.text("Crafting")), this);
    private InventoryView openView = craftingView;
    private ItemStack itemOnCursor;
    private GameMode gameMode = GameMode.SURVIVAL;

    public HumanEntity(String name, Location location, UUID uniqueId) {
        super(location, uniqueId);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /**
     * This is null when the cursor is empty; Paper gives an empty air stack instead.
     */
    public ItemStack getItemOnCursor() {
        return itemOnCursor;
    }

    public void setItemOnCursor(ItemStack itemOnCursor) {
        this.itemOnCursor = itemOnCursor;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    /**
     * No InventoryOpenEvent is fired and the view always opens; Paper calls that event and returns
     * null if it is cancelled.
     */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory(InventoryCloseEvent.Reason.OPEN_NEW);
        openView = new InventoryView(inventory, this);
        return openView;
    }

    public void closeInventory() {
        closeInventory(InventoryCloseEvent.Reason.PLUGIN);
    }

    public void closeInventory(InventoryCloseEvent.Reason reason) {
        if (openView == craftingView) return;
        InventoryView closing = openView;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing, reason));
        if (openView == closing) openView = craftingView;
    }
}
