/*
 * Provides a debug wand and reacts to clicks made with it. A left click on a block shows the
 * block's material name and color dots in a floating text display for a few seconds. A right click
 * on a block opens the details menu for that material, and a right click on air opens the full
 * items browser. Both handlers receive every PlayerInteractEvent and split the work by click
 * action; the wand is recognised only by a flag under wandKey in the item's persistent data.
 */
package me.almetia.colorBound.listener;

import gg.prisalia.core.annotation.Component;

import java.util.List;

import me.almetia.colorBound.menu.ItemDetailsMenu;
import me.almetia.colorBound.menu.ItemsMenu;
import me.almetia.colorBound.service.ColorMapperService;
import me.almetia.colorBound.service.ColorService;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Display;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

@Component
public class DebugWandListener implements Listener {

    private final Plugin plugin;
    private final ColorMapperService colorMapperService;
    private final ColorService colorService;
    /**
     * Key in the plugin's namespace that marks an item as the wand; getDebugWand writes it and
     * both handlers test for it.
     */
    private final NamespacedKey wandKey;

    public DebugWandListener(Plugin plugin, ColorMapperService colorMapperService, ColorService colorService) {
        this.plugin = plugin;
        this.colorMapperService = colorMapperService;
        this.colorService = colorService;
        this.wandKey = new NamespacedKey(plugin, "colorbound_debug_wand");
    }

    /**
     * Builds a debug stick with a purple non-italic name, gray lore and the wand flag; if the
     * stack has no item meta, the plain stick is returned without the flag and the handlers will
     * ignore it.
     */
    public ItemStack getDebugWand() {
        ItemStack item = new ItemStack(Material.DEBUG_STICK);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.displayName(net.kyori.adventure.text.Component.text("ColorBound Debug Wand", NamedTextColor.LIGHT_PURPLE)
                    .decoration(TextDecoration.ITALIC, false));
            meta.lore(List.of(
                    net.kyori.adventure.text.Component.text("Right-click a block to view", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                    net.kyori.adventure.text.Component.text("and edit its color categories.", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false)
            ));
            meta.getPersistentDataContainer().set(wandKey, PersistentDataType.BYTE, (byte) 1);
            item.setItemMeta(meta);
        }
        return item;
    }

    @EventHandler
    public void onLeftClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.LEFT_CLICK_BLOCK) return;
        
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (item == null || !item.hasItemMeta()) return;
        
        // Only the presence of the key is tested, not its stored value, so any item carrying it
        // counts as the wand.
        if (!item.getItemMeta().getPersistentDataContainer().has(wandKey, PersistentDataType.BYTE)) return;

        Block block = event.getClickedBlock();
        if (block == null) return;
        
        // Cancelled before the air check, so every wand left click on a block stops the default
        // left-click handling.
        event.setCancelled(true);
        
        Material material = block.getType();
        if (material.isAir()) return;

        net.kyori.adventure.text.Component colorDots = colorMapperService.getColorDots(player.getUniqueId(), block);

        // Show the block's name and color categories in a text display above it
        Location spawnLoc = block.getLocation().add(0.5, 1.2, 0.5);
        // The display sits over the block's center, 1.2 blocks above its base corner, turns to
        // face the viewer and shows through walls; the delayed task below removes it.
        TextDisplay display = (TextDisplay) block.getWorld().spawnEntity(spawnLoc, EntityType.TEXT_DISPLAY);
        display.text(net.kyori.adventure.text.Component.text(material.name(), NamedTextColor.YELLOW)
                .decoration(TextDecoration.ITALIC, false)
                .append(net.kyori.adventure.text.Component.newline())
                .append(colorDots.decoration(TextDecoration.ITALIC, false)));
        display.setBillboard(Display.Billboard.CENTER);
        display.setDefaultBackground(true);
        display.setSeeThrough(true);

        // Remove after 5 seconds
        Bukkit.getScheduler().runTaskLater(plugin, display::remove, 100L);
        
        player.playSound(player.getLocation(), Sound.BLOCK_AMETHYST_BLOCK_RESONATE, 1f, 1.2f);
    }

    @EventHandler
    public void onRightClick(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_AIR) return;

        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (item == null || !item.hasItemMeta()) return;

        if (!item.getItemMeta().getPersistentDataContainer().has(wandKey, PersistentDataType.BYTE)) return;

        // Check if clicking on a block
        Block block = event.getClickedBlock();
        // A right click on air has no clicked block, so it also lands here; this path leaves the
        // event uncancelled and opens the browser at page 0, sorted A to Z, with no filter or
        // search.
        if (block == null || block.getType().isAir()) {
            // Open full items menu
            new ItemsMenu(player, colorMapperService, colorService, 0, ItemsMenu.SortType.A_TO_Z, null, null);
            return;
        }
        
        // The block path cancels the event so the block's own right-click use does not happen,
        // then opens the details menu for its material with the same default browser state.
        event.setCancelled(true);
        Material material = block.getType();
        
        new ItemDetailsMenu(
            player, 
            colorMapperService, 
            colorService, 
            material, 
            0, 
            ItemsMenu.SortType.A_TO_Z, 
            null, 
            null
        );
    }
}
