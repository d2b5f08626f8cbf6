package me.almetia.colorBound.service;

import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.entity.data.EntityData;
import com.github.retrooper.packetevents.protocol.entity.data.EntityDataTypes;
import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata;

import gg.prisalia.core.annotation.Component;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import me.almetia.colorBound.ColorBound;
import me.almetia.colorBound.color.PlayerTeam;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/*
    Responsible for creating and removing RGB nametags on items in the world.

    The tags show the item's list of colors (determined by ColorMapperService)
    and whether the player can currently interact with it (checkmark or X).

    We use packets (not real display entities) so only the player in debug mode
    can see the labels, not other players on the server :)
 */

@Component
public class ItemLabelService implements Listener {

    /**
     * Distances are compared squared to skip a square root; 20 blocks gives 400.
     */
    private static final int LABEL_RADIUS = 20;
    private static final int LABEL_RADIUS_SQ = LABEL_RADIUS * LABEL_RADIUS;
    private static final int MAX_VISIBLE_PER_PLAYER = 15;

    private final ColorService colorService;
    private final ColorMapperService colorMapperService;

    private final Map<UUID, Item> trackedItems = new HashMap<>();
    /**
     * Player UUID mapped to the entity ids whose labels that player currently sees.
     */
    private final Map<UUID, Set<Integer>> visibleLabels = new HashMap<>();

    public ItemLabelService(ColorBound plugin, ColorService colorService, ColorMapperService colorMapperService) {
        this.colorService = colorService;
        this.colorMapperService = colorMapperService;

        // every second send or remove label packets for each player depending on
        // debug mode items on the map waiting to be picked up
        new BukkitRunnable() {
            @Override
            public void run() {
                Bukkit.getOnlinePlayers().forEach(ItemLabelService.this::refreshForPlayer);
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    /**
     * MONITOR with ignoreCancelled means only spawns and pickups that really happened are tracked.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onItemSpawn(ItemSpawnEvent event) {
        trackItem(event.getEntity());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onItemPickup(EntityPickupItemEvent event) {
        untrackItem(event.getItem());
    }

    /**
     * Adds an item to the tracking map so its label can be sent to nearby players.
     * If a nearby player already has debug mode on, the label is send immediately.
     *
     * @param item the item on the ground that should get a label
     */
    public void trackItem(Item item) {
        trackedItems.put(item.getUniqueId(), item);

        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!colorService.getData(player.getUniqueId()).isDebugMode()) continue;
            if (!player.getWorld().equals(item.getWorld())) continue;
            if (player.getLocation().distanceSquared(item.getLocation()) > LABEL_RADIUS_SQ) continue;

            Set<Integer> shown = visibleLabels.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>());
            // The cap is checked against labels already sent, and sendLabelPacket grows this set,
            // so spawns between refreshes cannot push a player past 15. The next refresh re-picks
            // the nearest 15.
            if (shown.size() < MAX_VISIBLE_PER_PLAYER) {
                sendLabelPacket(player, item);
            }
        }
    }

    // Replaces whatever color dot line is currently on the stack ('⬤') with freshly computed
    // if there isn't one yet we add it at the end.
    // The item itself is not recreated so enchants, player heads etc stay intact.
    public void applyLabel(UUID playerUuid, ItemStack stack) {
        if (stack == null || stack.getType().isAir()) return;
        ItemMeta meta = stack.getItemMeta();
        if (meta == null) return;

        // Lore is drawn italic by default, so italic is switched off explicitly.
        net.kyori.adventure.text.Component tag = colorMapperService.getColorDotsForItem(playerUuid, stack)
                .decoration(TextDecoration.ITALIC, false);

        List<net.kyori.adventure.text.Component> lore = meta.lore() != null ? new ArrayList<>(meta.lore()) : new ArrayList<>();

        int existingIndex = -1;
        for (int i = 0; i < lore.size(); i++) {
            String line = PlainTextComponentSerializer.plainText().serialize(lore.get(i));
            // The first lore line whose plain text contains the dot character is treated as the
            // label line. Any other line holding that character would be overwritten the same way.
            if (line.contains("⬤")) {
                existingIndex = i;
                break;
            }
        }

        if (existingIndex >= 0) {
            lore.set(existingIndex, tag);
        } else {
            lore.add(tag);
        }

        meta.lore(lore);
        // getItemMeta hands back a copy, so the edited meta has to be written back or nothing
        // changes.
        stack.setItemMeta(meta);
    }

    /**
     * Removes an item from the tracking map and sends a hide packet to every player who
     * was seeing its label.
     *
     * @param item the item entity that is being removed from tracking
     */
    public void untrackItem(Item item) {
        trackedItems.remove(item.getUniqueId());

        visibleLabels.forEach((playerUuid, entityIds) -> {
            // Labels are keyed by entity id because packets address entities by id. remove returns
            // true only for players who actually had this label.
            if (entityIds.remove(item.getEntityId())) {
                Player player = Bukkit.getPlayer(playerUuid);
                // A hide packet is only sent if the player is still in the item's world, since the
                // entity id means nothing to a client in another world.
                if (player != null && player.getWorld().equals(item.getWorld())) {
                    sendHidePacket(player, item.getEntityId());
                }
            }
        });
    }

    /**
     * Sends or removes label packets for a player. If the player has debug mode on,
     * the closest up to MAX_VISIBLE_PER_PLAYER items within LABEL_RADIUS get a label.
     * Labels that fall out of range are automatically hidden.
     *
     * @param player the player whose label set will be updated
     */
    public void refreshForPlayer(Player player) {
        // Items can despawn or merge without a pickup event, so dead entries are pruned on every
        // refresh. This runs once per online player, which is repeated but harmless.
        trackedItems.entrySet().removeIf(e -> e.getValue().isDead());

        if (!colorService.getData(player.getUniqueId()).isDebugMode()) {
            clearForPlayer(player);
            return;
        }

        Set<Integer> currentlyShown = visibleLabels.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>());
        Set<Integer> shouldShow = new HashSet<>();
        int count = 0;

        List<Item> sorted = trackedItems.values().stream()
                .filter(item -> !item.isDead() && item.getWorld().equals(player.getWorld()))
                .sorted(Comparator.comparingDouble(item -> item.getLocation().distanceSquared(player.getLocation())))
                .toList();

        for (Item item : sorted) {
            if (count >= MAX_VISIBLE_PER_PLAYER) break;
            // The list is sorted nearest first, so the first item past the radius means every
            // later one is farther too; break rather than continue.
            if (item.getLocation().distanceSquared(player.getLocation()) > LABEL_RADIUS_SQ) break;

            shouldShow.add(item.getEntityId());
            sendLabelPacket(player, item);
            count++;
        }

        // Only labels shown last time and not chosen now get a hide packet, so items that stay in
        // range are not flickered.
        for (int entityId : currentlyShown) {
            if (!shouldShow.contains(entityId)) {
                sendHidePacket(player, entityId);
            }
        }

        // Replacing the set wholesale drops ids that were just hidden. sendLabelPacket also added
        // to currentlyShown during the loop, but those ids are all in shouldShow, so none of them
        // get hidden.
        visibleLabels.put(player.getUniqueId(), shouldShow);
    }

    /**
     * Sends a hide packet for every label currently showing to this player.
     * called when debug mode is turned off.
     *
     * @param player the player whose visible labels should be cleared
     */
    public void clearForPlayer(Player player) {
        Set<Integer> shown = visibleLabels.remove(player.getUniqueId());
        if (shown != null) {
            shown.forEach(entityId -> sendHidePacket(player, entityId));
        }
    }

    // Sends a metadata packet that gives the item a name tag visible to that player.
    // Packets mean only this player sees it, other players on the server don't
    private void sendLabelPacket(Player player, Item item) {
        net.kyori.adventure.text.Component label = buildLabel(player, item.getItemStack());

        // Entity metadata index 2 is the custom name and index 3 is whether it is visible. Only
        // this player's client gets these values; the server-side entity keeps no name.
        List<EntityData<?>> metadata = List.of(
                new EntityData<>(2, EntityDataTypes.OPTIONAL_ADV_COMPONENT, Optional.of(label)),
                new EntityData<>(3, EntityDataTypes.BOOLEAN, true));

        WrapperPlayServerEntityMetadata packet = new WrapperPlayServerEntityMetadata(item.getEntityId(), metadata);
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, packet);
        visibleLabels.computeIfAbsent(player.getUniqueId(), k -> new HashSet<>()).add(item.getEntityId());
    }

    // Removes the name tag for this player by wiping it
    private void sendHidePacket(Player player, int entityId) {
        // An empty name plus visible=false undoes exactly what sendLabelPacket set.
        List<EntityData<?>> metadata = List.of(
                new EntityData<>(2, EntityDataTypes.OPTIONAL_ADV_COMPONENT, Optional.empty()),
                new EntityData<>(3, EntityDataTypes.BOOLEAN, false));

        WrapperPlayServerEntityMetadata packet = new WrapperPlayServerEntityMetadata(entityId, metadata);
        PacketEvents.getAPI().getPlayerManager().sendPacket(player, packet);
    }

    /**
     * Composes the name tag component shown above an item entity.
     * Fallback items show "Unclaimed". All other items show their color dots
     * followed by a bold ✔ (green) or ✘ (red) indicating whether the player can
     * currently interact with the item based on their assigned team colors.
     *
     * @param player the player the label is being built for
     * @param stack  the item stack for which the label should render
     * @return the assembled label component
     */
    private net.kyori.adventure.text.Component buildLabel(Player player, ItemStack stack) {
        // Fallback items are checked first, so they never show dots or a ✔/✘.
        if (colorMapperService.isFallback(stack.getType())) {
            return net.kyori.adventure.text.Component.text("Unclaimed", NamedTextColor.GRAY);
        }

        net.kyori.adventure.text.Component dots = colorMapperService.getColorDotsForItem(player.getUniqueId(), stack);
        PlayerTeam team = colorService.getColor(player.getUniqueId());
        // A player with no team always gets ✘.
        boolean canUse = team != null && colorMapperService.canInteract(team, stack);

        net.kyori.adventure.text.Component suffix = canUse
                ? net.kyori.adventure.text.Component.text(" ✔", TextColor.color(0x44FF77)).decorate(TextDecoration.BOLD)
                : net.kyori.adventure.text.Component.text(" ✘", TextColor.color(0xFF4444)).decorate(TextDecoration.BOLD);

        return dots.append(suffix);
    }
}
