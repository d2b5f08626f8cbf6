package gg.prisalia.menu.item;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An item shown in a menu and the action a click on it runs.
 *
 * @param item   the item shown
 * @param action the action run on click
 */
public record MenuItem(ItemStack item, Consumer<InventoryClickEvent> action) {
}
