/*
 * Enforces color restrictions on block breaking, attacking, right-click use, eating and projectile
 * launches. Each handler skips creative players and players without a team, asks
 * ColorMapperService whether the team may use the block or item, and on refusal cancels the event
 * and shows an action-bar message followed by the required color dots. In the break, attack and
 * right-click handlers, held items are passed to ItemLabelService before their check, so they are
 * labelled even when the action is then refused.
 */
package me.almetia.colorBound.listener;

import gg.prisalia.core.annotation.Component;

import java.util.Set;

import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.service.ColorMapperService;
import me.almetia.colorBound.service.ColorService;
import me.almetia.colorBound.service.ItemLabelService;

import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;

@Component
public class InteractListener implements Listener {

    /**
     * A right click on one of these blocks returns before both the block check and the held-item
     * checks, so opening them is never restricted.
     */
    private static final Set<Material> CONTAINER_BYPASS = Set.of(
            Material.CHEST, Material.TRAPPED_CHEST, Material.BARREL, Material.ENDER_CHEST
    );

    private final ColorService colorService;
    private final ColorMapperService colorMapperService;
    private final ItemLabelService itemLabelService;

    public InteractListener(ColorService colorService, ColorMapperService colorMapperService, ItemLabelService itemLabelService) {
        this.colorService = colorService;
        this.colorMapperService = colorMapperService;
        this.itemLabelService = itemLabelService;
    }



    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerTeam team = colorService.getColor(player.getUniqueId());
        if (team == null) return;

        // Check tool first
        ItemStack tool = player.getInventory().getItemInMainHand();
        // The tool is checked before the block, and a refused tool returns early, so the player
        // sees at most one message, and it names the tool.
        if (!tool.getType().isAir()) {
            itemLabelService.applyLabel(player.getUniqueId(), tool);
            if (!colorMapperService.canInteract(team, tool)) {
                event.setCancelled(true);
                player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot use this tool! Requires: ", NamedTextColor.RED)
                        .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), tool)));
                return;
            }
        }

        // Check block
        if (!colorMapperService.canInteract(team, event.getBlock())) {
            event.setCancelled(true);
            player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot break this! Requires: ", NamedTextColor.RED)
                    .append(colorMapperService.getColorDots(player.getUniqueId(), event.getBlock())));
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) return;
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerTeam team = colorService.getColor(player.getUniqueId());
        if (team == null) return;

        ItemStack weapon = player.getInventory().getItemInMainHand();
        // Bare-handed attacks are never restricted.
        if (weapon.getType().isAir()) return;

        itemLabelService.applyLabel(player.getUniqueId(), weapon);

        if (!colorMapperService.canInteract(team, weapon)) {
            event.setCancelled(true);
            player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot attack with this! Requires: ", NamedTextColor.RED)
                    .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), weapon)));
        }
    }

    /**
     * Without ignoreCancelled, this handler also runs for interact events that are already
     * cancelled, and may cancel them again and send its message.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerTeam team = colorService.getColor(player.getUniqueId());
        if (team == null) return;

        Action action = event.getAction();

        // Check block interactions
        if (action == Action.RIGHT_CLICK_BLOCK) {
            Block block = event.getClickedBlock();
            if (block != null) {
                // Bypass containers (chests, barrels)
                if (CONTAINER_BYPASS.contains(block.getType())) return;

                // Only check interactable blocks (furnaces, doors, etc.)
                if (block.getType().isInteractable() && !colorMapperService.canInteract(team, block)) {
                    event.setCancelled(true);
                    player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot interact with this! Requires: ", NamedTextColor.RED)
                            .append(colorMapperService.getColorDots(player.getUniqueId(), block)));
                    // Returning here skips the held-item checks, so only the block message is
                    // shown.
                    return;
                }
            }
        }

        // Check held item interactions (applies to both block and air right-clicks)
        if (action == Action.RIGHT_CLICK_BLOCK || action == Action.RIGHT_CLICK_AIR) {
            ItemStack mainHand = player.getInventory().getItemInMainHand();
            if (!mainHand.getType().isAir()) {
                // A refused main hand returns before the off hand is looked at; when the main hand
                // passes, the off hand is checked too, so either hand can block the click.
                itemLabelService.applyLabel(player.getUniqueId(), mainHand);
                if (!colorMapperService.canInteract(team, mainHand)) {
                    event.setCancelled(true);
                    player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot use this! Requires: ", NamedTextColor.RED)
                            .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), mainHand)));
                    return;
                }
            }

            ItemStack offHand = player.getInventory().getItemInOffHand();
            if (!offHand.getType().isAir()) {
                itemLabelService.applyLabel(player.getUniqueId(), offHand);
                if (!colorMapperService.canInteract(team, offHand)) {
                    event.setCancelled(true);
                    player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot use this! Requires: ", NamedTextColor.RED)
                            .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), offHand)));
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onConsume(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerTeam team = colorService.getColor(player.getUniqueId());
        if (team == null) return;

        // The consumed item is checked as is; unlike the other handlers, this one does not pass it
        // to applyLabel.
        if (!colorMapperService.canInteract(team, event.getItem())) {
            event.setCancelled(true);
            player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot eat this! Requires: ", NamedTextColor.RED)
                    .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), event.getItem())));
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onProjectileLaunch(ProjectileLaunchEvent event) {
        // Only projectiles whose shooter is a player are checked.
        if (!(event.getEntity().getShooter() instanceof Player player)) return;
        if (player.getGameMode() == GameMode.CREATIVE) return;

        PlayerTeam team = colorService.getColor(player.getUniqueId());
        if (team == null) return;

        ItemStack mainHand = player.getInventory().getItemInMainHand();
        ItemStack offHand = player.getInventory().getItemInOffHand();
        
        // Check the main hand, then the off hand: either may hold the launcher.
        ItemStack launcher = colorMapperService.canInteract(team, mainHand) ? offHand : mainHand;

        if (launcher.getType().isAir()) return;

        if (!colorMapperService.canInteract(team, launcher)) {
            event.setCancelled(true);
            player.sendActionBar(net.kyori.adventure.text.Component.text("Cannot use this! Requires: ", NamedTextColor.RED)
                    .append(colorMapperService.getColorDotsForItem(player.getUniqueId(), launcher)));
        }
    }
}
