/*
 * Stops players from taking items their team may not use out of inventories, and keeps item labels
 * current on clicks. onInventoryClick picks one item to check according to the click action,
 * cancels and warns when the team may not use it, and otherwise labels both the clicked slot item
 * and the cursor item. onClick labels the same two items on every uncancelled click, including for
 * creative players and players without a team.
 */
package me.almetia.colorBound.listener;

import gg.prisalia.core.annotation.Component;

import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.service.ColorMapperService;
import me.almetia.colorBound.service.ColorService;
import me.almetia.colorBound.service.ItemLabelService;

import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

@Component
public class InventoryListener implements Listener {

    private final ColorService colorService;
    private final ColorMapperService colorMapperService;
    private final ItemLabelService itemLabelService;

    public InventoryListener(ColorService colorService, ColorMapperService colorMapperService, ItemLabelService itemLabelService) {
        this.colorService = colorService;
        this.colorMapperService = colorMapperService;
        this.itemLabelService = itemLabelService;
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onClick(InventoryClickEvent event) {
        updateLabels(event);
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerTeam team = colorService.getColor(player.getUniqueId());
        if (team == null) return;

        InventoryAction action = event.getAction();
        ItemStack itemToCheck = null;

        // Determine what item needs checking
        switch (action) {
            // Pickups and swaps with the cursor check the slot item, the one the player would
            // receive; collect-to-cursor checks the cursor item, whose type decides which stacks
            // are gathered.
            case PICKUP_ALL, PICKUP_HALF, PICKUP_ONE, PICKUP_SOME -> itemToCheck = event.getCurrentItem();
            case MOVE_TO_OTHER_INVENTORY -> {
                // Shift-clicks and hotbar swaps are checked only when the clicked inventory is not
                // the player's own, so moving items out of the player's own inventory is never
                // blocked.
                if (event.getClickedInventory() != player.getInventory()) {
                    itemToCheck = event.getCurrentItem();
                }
            }
            case SWAP_WITH_CURSOR -> itemToCheck = event.getCurrentItem();
            case COLLECT_TO_CURSOR -> itemToCheck = event.getCursor();
            case HOTBAR_SWAP -> {
                if (event.getClickedInventory() != player.getInventory()) {
                    itemToCheck = event.getCurrentItem();
                }
            }
            // Other actions, such as placing items, are not checked.
            default -> { }
        }

        if (itemToCheck != null && !itemToCheck.getType().isAir()) {
            if (!colorMapperService.canInteract(team, itemToCheck)) {
                event.setCancelled(true);
                player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot take this! Requires: ", NamedTextColor.RED)
                        .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), itemToCheck)));
            } else {
                updateLabels(event);
            }
            return;
        }

        // Nothing to check: just update labels
        updateLabels(event);
    }

    /**
     * Labels the slot item and the cursor item when present; called from both click handlers.
     */
    private void updateLabels(InventoryClickEvent event) {
        if (event.getCurrentItem() != null) {
            itemLabelService.applyLabel(event.getWhoClicked().getUniqueId(), event.getCurrentItem());
        }
        if (event.getCursor() != null) {
            itemLabelService.applyLabel(event.getWhoClicked().getUniqueId(), event.getCursor());
        }
    }
}
