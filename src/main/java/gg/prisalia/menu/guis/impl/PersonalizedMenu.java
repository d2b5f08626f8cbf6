package gg.prisalia.menu.guis.impl;

import gg.prisalia.menu.entities.InteractionModifier;
import gg.prisalia.menu.item.MenuItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A chest menu drawn for one player. The menu is its inventory's holder; a click on one of its
 * slots runs that slot's {@link MenuItem} action.
 */
public abstract class PersonalizedMenu implements InventoryHolder {

    /**
     * One listener serves all menus. It is registered by the first menu made and finds each menu
     * through the inventory holder.
     */
    private static boolean listening;

    protected final Player player;
    private final Inventory inventory;
    private final Set<InteractionModifier> modifiers;
    private final Map<Integer, MenuItem> items = new HashMap<>();

    /**
     * @param rows      the number of rows (9 slots each)
     * @param title     the title shown above the menu
     * @param modifiers what players may not do with the menu's items
     * @param player    the player the menu is drawn for
     */
    public PersonalizedMenu(int rows, Component title, Set<InteractionModifier> modifiers, Player player) {
        this.player = player;
        this.modifiers = modifiers;
        // The menu is the holder, which is how the listener finds it. For example, 6 rows give 54
        // slots, numbered 0 to 53.
        this.inventory = Bukkit.createInventory(this, rows * 9, title);
        if (!listening) {
            listening = true;
            // getProvidingPlugin picks the plugin whose class loader loaded this class.
            Bukkit.getPluginManager().registerEvents(new ClickListener(), JavaPlugin.getProvidingPlugin(PersonalizedMenu.class));
        }
    }

    /**
     * Draws the menu's items.
     */
    public abstract void redraw();

    /**
     * Opens the menu for its player and draws it.
     */
    public void open() {
        player.openInventory(inventory);
        redraw();
    }

    /**
     * Puts an item in a slot.
     *
     * @param slot the slot
     * @param item the item and its click action
     */
    public void setItem(int slot, MenuItem item) {
        items.put(slot, item);
        inventory.setItem(slot, item.item());
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    private void handleClick(InventoryClickEvent event) {
        // Compared by identity, so it is true only for clicks in this menu's own slots, not the
        // player's inventory below.
        boolean inMenu = event.getClickedInventory() == inventory;
        // COLLECT_TO_CURSOR can pull items out of the menu even when the click is in the player's
        // inventory. MOVE_TO_OTHER_INVENTORY is a shift-click that moves items across.
        if ((inMenu || event.getAction() == InventoryAction.COLLECT_TO_CURSOR) && modifiers.contains(InteractionModifier.PREVENT_ITEM_TAKE)
                || event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY && modifiers.contains(InteractionModifier.PREVENT_ITEM_PLACE)) {
            event.setCancelled(true);
        }
        // getSlot is the index in the clicked inventory, so only menu clicks look up an item.
        MenuItem item = inMenu ? items.get(event.getSlot()) : null;
        // The action runs after the cancel decision and gets the event, so it can still change it.
        if (item != null) item.action().accept(event);
    }

    private static final class ClickListener implements Listener {

        /**
         * LOWEST runs first, so later listeners already see the menu's cancellation.
         */
        @EventHandler(priority = EventPriority.LOWEST)
        public void onClick(InventoryClickEvent event) {
            // getInventory is the view's top inventory. Clicks in the player's own inventory while
            // a menu is open come here too.
            if (event.getInventory().getHolder() instanceof PersonalizedMenu menu) {
                menu.handleClick(event);
            }
        }

        @EventHandler(priority = EventPriority.LOWEST)
        public void onDrag(InventoryDragEvent event) {
            // Raw slots below the menu's size are menu slots. For a 54-slot menu, 0 to 53 are the
            // menu and 54 upward are the player's inventory.
            if (event.getInventory().getHolder() instanceof PersonalizedMenu menu && menu.modifiers.contains(InteractionModifier.PREVENT_ITEM_PLACE)
                    && event.getRawSlots().stream().anyMatch(slot -> slot < menu.inventory.getSize())) {
                event.setCancelled(true);
            }
        }
    }
}
