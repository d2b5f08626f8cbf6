/*
 * Ties each player's connection to three services. On join it loads the stored color, refreshes
 * item labels and applies that color to the name tag. On quit it saves the color, clears the
 * labels and removes the player from name tags. Both handlers use MONITOR priority, which Bukkit
 * calls after every other priority for the same event.
 */
package me.almetia.colorBound.listener;

import gg.prisalia.core.annotation.Component;

import me.almetia.colorBound.service.ColorService;
import me.almetia.colorBound.service.ItemLabelService;
import me.almetia.colorBound.service.NameTagService;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

@Component
public class PlayerConnectionListener implements Listener {

    private final ColorService colorService;
    private final ItemLabelService labelService;
    private final NameTagService nameTagService;

    public PlayerConnectionListener(ColorService colorService,
                                    ItemLabelService labelService,
                                    NameTagService nameTagService) {
        this.colorService = colorService;
        this.labelService = labelService;
        this.nameTagService = nameTagService;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Load the player's color
        colorService.load(player.getUniqueId());

        // Refresh item labels for this player
        labelService.refreshForPlayer(player);

        // Apply color to name tag
        nameTagService.applyColor(player, colorService.getColor(player.getUniqueId()));
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // Save the player's color
        colorService.save(player.getUniqueId());

        // Clear item labels for this player
        labelService.clearForPlayer(player);

        // Remove the player from all name tags
        nameTagService.removeFromAll(player);
    }
}
