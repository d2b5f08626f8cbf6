/*
 * Blocks crafting when the crafter's team may not use what the recipe makes, and shows the
 * required colors in the action bar. Creative players and players with no team are never checked.
 * When crafting is allowed, the produced item gets a label only if the player has debug mode on.
 */
package me.almetia.colorBound.listener;

import gg.prisalia.core.annotation.Component;

import me.almetia.colorBound.ColorBound;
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
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;

@Component
public class CraftListener implements Listener {

    private final ColorBound plugin;
    private final ColorService colorService;
    private final ColorMapperService colorMapperService;
    private final ItemLabelService itemLabelService;

    public CraftListener(ColorBound plugin, ColorService colorService, ColorMapperService colorMapperService, ItemLabelService itemLabelService) {
        this.plugin = plugin;
        this.colorService = colorService;
        this.colorMapperService = colorMapperService;
        this.itemLabelService = itemLabelService;
    }

    /**
     * With ignoreCancelled, crafts already cancelled by another listener are skipped, so no
     * warning is sent for them.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onCraft(CraftItemEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerTeam team = colorService.getColor(player.getUniqueId());
        if (team == null) return;

        // The rule is checked against the recipe's result, not the stack in the result slot, so it
        // depends only on what the recipe makes.
        ItemStack result = event.getRecipe().getResult();
        if (result == null || result.getType().isAir()) return;

        if (!colorMapperService.canInteract(team, result)) {
            event.setCancelled(true);
            player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot craft this! Requires: ", NamedTextColor.RED)
                    .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), result)));
        } else {
            // A label is applied only when the result slot holds an item and the player is in
            // debug mode; otherwise the handler returns without changing anything.
            if (event.getCurrentItem() != null) {
                // Debug Mode check
                if (!colorService.getData(player.getUniqueId()).isDebugMode()) {
                    return;
                }
                itemLabelService.applyLabel(event.getWhoClicked().getUniqueId(), event.getCurrentItem());
            }
        }
    }
}
