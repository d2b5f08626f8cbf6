/*
 * Cancels item pickups by players whose team may not use the item, sending the required colors to
 * the action bar, and labels the items the player is allowed to pick up. Creative players and
 * players without a team can pick up anything.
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
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;

@Component
public class PickupListener implements Listener {

    private final ColorService colorService;
    private final ColorMapperService colorMapperService;
    private final ItemLabelService itemLabelService;

    public PickupListener(ColorService colorService, ColorMapperService colorMapperService, ItemLabelService itemLabelService) {
        this.colorService = colorService;
        this.colorMapperService = colorMapperService;
        this.itemLabelService = itemLabelService;
    }



    /**
     * ignoreCancelled skips pickups already cancelled elsewhere, so no warning is sent for them.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onPickup(EntityPickupItemEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerTeam team = colorService.getColor(player.getUniqueId());
        if (team == null) return;

        // The stack is read from the item entity on the ground, before it reaches the player's
        // inventory.
        ItemStack item = event.getItem().getItemStack();
        if (!colorMapperService.canInteract(team, item)) {
            event.setCancelled(true);
            player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot pick up this! Requires: ", NamedTextColor.RED)
                    .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), item)));
        } else {
            // Only allowed pickups are labelled; refused items are not passed to applyLabel.
            itemLabelService.applyLabel(player.getUniqueId(), item);
        }
    }
}
