package me.almetia.colorBound.listener;

import gg.prisalia.core.annotation.Component;

import me.almetia.colorBound.ColorBound;
import me.almetia.colorBound.menu.ItemDetailsMenu;
import me.almetia.colorBound.menu.ItemsMenu;
import me.almetia.colorBound.service.ColorMapperService;
import me.almetia.colorBound.service.ColorService;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Handles menu closes:
 *
 * <ol>
 *   <li>Stops the animation of any {@link ItemsMenu} that closes.</li>
 *   <li>When the player closes an {@link ItemDetailsMenu}, reopens the items browser,
 *       restoring the recorded view state if there is one.</li>
 * </ol>
 */
@Component
public class ItemsMenuCloseListener implements Listener {

    private final ColorBound plugin;
    private final ColorMapperService colorMapperService;
    private final ColorService colorService;

    public ItemsMenuCloseListener(ColorBound plugin, ColorMapperService colorMapperService, ColorService colorService) {
        this.plugin = plugin;
        this.colorMapperService = colorMapperService;
        this.colorService = colorService;
    }

    /**
     * MONITOR runs after other listeners. This handler changes no event state.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) return;

        // 1. Stop the animation on any ItemsMenu that closes.
        if (event.getInventory().getHolder() instanceof ItemsMenu itemsMenu) {
            // Stops the animation on every close, including suppressed ones, before any
            // details-menu checks.
            itemsMenu.stopAnimation();
        }

        // The title fallback ignores case, so any inventory titled "Item Colors" counts even
        // without this holder.
        boolean isDetailsMenu = event.getInventory().getHolder() instanceof ItemDetailsMenu;
        if (!isDetailsMenu) {
            // Fall back to matching the inventory title
            String title = PlainTextComponentSerializer.plainText().serialize(event.getView().title());
            isDetailsMenu = "Item Colors".equalsIgnoreCase(title);
        }
        if (!isDetailsMenu) return;

        // 2. Suppressed close (internal navigation): discard the return state.
        if (ItemDetailsMenu.consumeSuppressFlag(player.getUniqueId())) {
            // Internal navigation keeps the player inside the menus, so no browser is reopened and
            // the stored state is dropped.
            ItemDetailsMenu.clearReturnState(player.getUniqueId());
            return;
        }

        // 3. Only player-initiated closes reopen the browser.
        if (event.getReason() != InventoryCloseEvent.Reason.PLAYER) return;
        colorService.getData(player.getUniqueId()).setLastEditedMaterial(null); // Clear on manual close
        // Saved at once so the cleared material persists.
        colorService.save(player.getUniqueId());

        // 4. Player intentionally closed the details menu.
        //    Apply the recorded return state, or fall back to a fresh browser.
        ItemsMenu.ViewState state = ItemDetailsMenu.consumeReturnState(player.getUniqueId());
        // Both reopens run on the next tick, after the close has finished, rather than inside the
        // close event.
        if (state == null) {
            // No recorded state: open a fresh browser so the player is not left without a menu.
            Bukkit.getScheduler().runTask(plugin, () ->
                new ItemsMenu(player, colorMapperService, colorService));
        } else {
            Bukkit.getScheduler().runTask(plugin, () ->
                new ItemsMenu(player, colorMapperService, colorService, state.page(), state.sortType(), state.filter(), state.searchQuery()));
        }
    }
}
