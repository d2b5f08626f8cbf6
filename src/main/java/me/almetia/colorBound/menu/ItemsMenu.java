/*
 * Shows a six-row chest menu that lists the configured item materials, paged 45 per page and
 * sorted by name, with an optional team filter and a lowercase search. Clicking an entry opens an
 * ItemDetailsMenu and passes it a ViewState so it can come back to the same view. The constructor
 * either reopens the details of the last edited material stored in the player's PlayData, or sets
 * up the view state and opens the list. redraw rebuilds every slot from page, sortType, filter and
 * searchQuery, and each control click changes one of those fields and then calls redraw again.
 * While no filter is set, a per-player repeating task, kept in a static map keyed by UUID, cycles
 * the colour of the filter button. Search text is read from a temporary sign placed near the
 * player, which is removed afterwards and the block put back.
 */
package me.almetia.colorBound.menu;

import gg.prisalia.menu.entities.InteractionModifier;
import gg.prisalia.menu.guis.impl.PersonalizedMenu;
import gg.prisalia.menu.item.MenuItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import me.almetia.colorBound.ColorBound;
import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.service.ColorMapperService;
import me.almetia.colorBound.service.ColorService;
import me.almetia.colorBound.storage.PlayData;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class ItemsMenu extends PersonalizedMenu {

    private final ColorMapperService colorMapperService;
    private final ColorService colorService;
    private final Player player;

    /**
     * Zero-based page index; the constructor raises it to at least 0, and redraw pulls it back to
     * the last page once the material count is known.
     */
    private int page = 0;
    private SortType sortType = SortType.A_TO_Z;
    private PlayerTeam filter = null;
    /**
     * Null means no search; otherwise redraw matches it as a substring of the lowercased enum
     * name.
     */
    private String searchQuery = null;
    /**
     * Index into FILTER_TEAMS, advanced only by the animation task.
     */
    private int loopIndex = 0;

    /**
     * Five rows of nine slots; the bottom row, slots 45 to 53, holds the controls.
     */
    private static final int ITEMS_PER_PAGE = 45;
    /**
     * Static, so that a new menu for the same player can cancel the task started by an earlier
     * instance; there is at most one entry per player UUID.
     */
    private static final Map<UUID, BukkitTask> ANIMATION_TASKS = new ConcurrentHashMap<>();

    /**
     * The order in which the idle filter button cycles; every team here needs a CONCRETE_MAP entry
     * so renderFilterButton gets a material.
     */
    private static final List<PlayerTeam> FILTER_TEAMS = List.of(
            PlayerTeam.GREEN, PlayerTeam.BLUE, PlayerTeam.RED, PlayerTeam.YELLOW,
            PlayerTeam.ORANGE, PlayerTeam.PINK, PlayerTeam.PURPLE, PlayerTeam.BROWN,
            PlayerTeam.BLACK, PlayerTeam.GRAY, PlayerTeam.WHITE
    );

    private static final Map<PlayerTeam, Material> CONCRETE_MAP = new EnumMap<>(PlayerTeam.class);

    static {
        CONCRETE_MAP.put(PlayerTeam.GREEN, Material.GREEN_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.BLUE, Material.BLUE_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.RED, Material.RED_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.YELLOW, Material.YELLOW_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.ORANGE, Material.ORANGE_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.PINK, Material.PINK_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.PURPLE, Material.PURPLE_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.BROWN, Material.BROWN_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.BLACK, Material.BLACK_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.GRAY, Material.GRAY_CONCRETE);
        CONCRETE_MAP.put(PlayerTeam.WHITE, Material.WHITE_CONCRETE);
    }

    public enum SortType {
        A_TO_Z("Name (A-Z)"), Z_TO_A("Name (Z-A)");

        private final String displayName;

        SortType(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Wraps around: Z_TO_A has ordinal 1, and (1 + 1) % 2 = 0 gives A_TO_Z.
         */
        public SortType next() {
            SortType[] values = values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * Snapshot of the list view handed to ItemDetailsMenu for the way back; the three-argument
     * form leaves the search null.
     */
    public record ViewState(int page, SortType sortType, PlayerTeam filter, String searchQuery) {
        public ViewState(int page, SortType sortType, PlayerTeam filter) {
             this(page, sortType, filter, null);
        }
    }

    public ItemsMenu(Player player, ColorMapperService colorMapperService, ColorService colorService) {
        this(player, colorMapperService, colorService, 0, SortType.A_TO_Z, null, null);
    }
    
    public ItemsMenu(Player player, ColorMapperService colorMapperService, ColorService colorService, int initialPage, SortType initialSortType, PlayerTeam initialFilter) {
       this(player, colorMapperService, colorService, initialPage, initialSortType, initialFilter, null);
    }

    public ItemsMenu(Player player, ColorMapperService colorMapperService, ColorService colorService, int initialPage, SortType initialSortType, PlayerTeam initialFilter, String initialSearchQuery) {
        // Six rows give 54 slots, which fit the 45 material slots plus the control row.
        super(6, Component.text("Items", NamedTextColor.DARK_GRAY), InteractionModifier.VALUES, player);
        this.player = player;
        this.colorMapperService = colorMapperService;
        this.colorService = colorService;

        // Reopen the details view of the last edited material instead of the list
        PlayData data = colorService.getData(player.getUniqueId());
        // The last edited material is used only once: it is cleared and saved before the details
        // menu opens, so the next open shows the list. The early return skips startAnimation and
        // open, so this instance is never shown.
        if (data.getLastEditedMaterial() != null) {
            Material lastMat = data.getLastEditedMaterial();
            int lastPage = data.getLastPage();
            SortType lastSort = data.getLastSortType();
            
            data.setLastEditedMaterial(null);
            colorService.save(player.getUniqueId());
            
            // Page and sort come from the saved data, but the filter and search come from this
            // constructor's arguments.
            ItemDetailsMenu.registerReturnState(player, new ViewState(lastPage, lastSort, initialFilter, initialSearchQuery));
            new ItemDetailsMenu(player, colorMapperService, colorService, lastMat, lastPage, lastSort, initialFilter, initialSearchQuery);
            return;
        }

        this.page = Math.max(0, initialPage);
        this.sortType = initialSortType == null ? SortType.A_TO_Z : initialSortType;
        this.filter = initialFilter;
        this.searchQuery = initialSearchQuery;

        // startAnimation does nothing when a filter is set; the task's holder check passes because
        // open runs right after it on the same tick.
        startAnimation();
        open();
        player.playSound(player.getLocation(), Sound.BLOCK_CHEST_OPEN, 0.8f, 1.2f);
    }

    @Override
    public void redraw() {
        // Every slot is filled first with an unnamed pane that does nothing on click, so any slot
        // not set below, such as a hidden arrow, stays inert.
        ItemStack filler = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta fillerMeta = filler.getItemMeta();
        if (fillerMeta != null) {
            fillerMeta.displayName(Component.empty());
            filler.setItemMeta(fillerMeta);
        }

        for (int i = 0; i < getInventory().getSize(); i++) {
            setItem(i, new MenuItem(filler, e -> {
            }));
        }

        // isItem drops materials that cannot be shown as inventory items. The search uses a
        // case-sensitive contains on the lowercased name, so the query must already be lowercase,
        // which the sign path ensures.
        List<Material> materials = colorMapperService.getConfiguredMaterials()
                .stream()
                .filter(Material::isItem)
                .filter(material -> filter == null || colorMapperService.canInteract(filter, material))
                .filter(material -> searchQuery == null || material.name().toLowerCase().contains(searchQuery))
                .collect(Collectors.toList());

        materials.sort((first, second) -> {
            if (sortType == SortType.A_TO_Z) return first.name().compareTo(second.name());
            if (sortType == SortType.Z_TO_A) return second.name().compareTo(first.name());
            return 0;
        });

        // For example, 100 materials give ceil(100 / 45) = 3 pages. With 0 materials this is 0,
        // forced to 1 so the title reads 1/1. If a narrower filter or search leaves page past the
        // end, it is moved to the last page.
        int maxPages = (int) Math.ceil(materials.size() / (double) ITEMS_PER_PAGE);
        if (maxPages == 0) maxPages = 1;
        if (page >= maxPages) page = Math.max(0, maxPages - 1);

        // The title is only changed while this menu is the player's open top inventory.
        if (player.getOpenInventory().getTopInventory().getHolder() == this) {
            player.getOpenInventory().setTitle("Items " + (page + 1) + "/" + maxPages);
        }

        // For example, page 2 covers start 90 to end min(135, size).
        int start = page * ITEMS_PER_PAGE;
        int end = Math.min(start + ITEMS_PER_PAGE, materials.size());

        for (int i = start; i < end; i++) {
            Material mat = materials.get(i);
            ItemStack item = new ItemStack(mat);
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                meta.lore(List.of(
                        Component.empty(),
                        colorMapperService.getColorDots(player.getUniqueId(), mat)
                                .decoration(TextDecoration.ITALIC, false)
                ));
                item.setItemMeta(meta);
            }

            // i - start maps the entry into slots 0 to 44. The click handler reads the fields when
            // the click happens, so it records the view as it is then.
            setItem(i - start, new MenuItem(item, e -> {
                ItemDetailsMenu.registerReturnState(player, new ViewState(page, sortType, filter, searchQuery));
                new ItemDetailsMenu(player, colorMapperService, colorService, mat, page, sortType, filter, searchQuery);
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1.5f);
            }));
        }

        renderControls(maxPages);
    }

    private void renderControls(int maxPages) {
        renderFilterButton();

        // The arrow is only placed when there is an earlier page; otherwise slot 46 keeps its
        // filler.
        if (page > 0) {
            setItem(46, new MenuItem(
                    createButton(Material.ARROW, Component.text("← Previous Page", NamedTextColor.YELLOW)),
                    e -> {
                        page--;
                        player.playSound(player.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1f, 1.2f);
                        redraw();
                    }
            ));
        }

        ItemStack sortButton = createButton(Material.HOPPER, Component.text("Sort Elements", NamedTextColor.GOLD).decorate(TextDecoration.BOLD));
        ItemMeta sortMeta = sortButton.getItemMeta();
        if (sortMeta != null) {
            sortMeta.lore(List.of(
                    Component.empty(),
                    Component.text("Current: ", NamedTextColor.GRAY).append(Component.text(sortType.getDisplayName(), NamedTextColor.GREEN)),
                    Component.empty(),
                    Component.text("Click to toggle", NamedTextColor.YELLOW)
            ));
            sortButton.setItemMeta(sortMeta);
        }
        // Changing the sort jumps back to the first page, because the same page number would show
        // different materials.
        setItem(49, new MenuItem(sortButton, e -> {
            sortType = sortType.next();
            page = 0;
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1.5f);
            redraw();
        }));
        
        ItemStack searchButton = createButton(Material.NAME_TAG, Component.text("Search Items", NamedTextColor.AQUA).decorate(TextDecoration.BOLD));
        ItemMeta searchMeta = searchButton.getItemMeta();
        if (searchMeta != null) {
            searchMeta.lore(List.of(
                    Component.empty(),
                    Component.text("Current: ", NamedTextColor.GRAY).append(
                            searchQuery == null ? Component.text("None", NamedTextColor.RED) : Component.text("'" + searchQuery + "'", NamedTextColor.GREEN)
                    ),
                    Component.empty(),
                    Component.text("Left-Click to search", NamedTextColor.YELLOW),
                    Component.text("Right-Click to clear", NamedTextColor.YELLOW)
            ));
            searchButton.setItemMeta(searchMeta);
        }
        setItem(50, new MenuItem(searchButton, e -> {
            // A right click clears the search and resets the page; any other click closes the menu
            // and opens the sign input.
            if (e.getClick().isRightClick()) {
                searchQuery = null;
                page = 0;
                redraw();
                player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1.5f);
            } else {
                openSignSearch();
            }
        }));

        // The arrow is only placed when this is not the last page.
        if (page < maxPages - 1) {
            setItem(52, new MenuItem(
                    createButton(Material.ARROW, Component.text("Next Page →", NamedTextColor.YELLOW)),
                    e -> {
                        page++;
                        player.playSound(player.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1f, 1.2f);
                        redraw();
                    }
            ));
        }
    }

    private void renderFilterButton() {
        // Without an active filter the button cycles through the team colours
        PlayerTeam displayTeam = (filter != null) ? filter : FILTER_TEAMS.get(loopIndex);
        Material mat = CONCRETE_MAP.get(displayTeam);
        ItemStack filterButton = createButton(mat, Component.text("Filter by Team", NamedTextColor.AQUA).decorate(TextDecoration.BOLD));
        ItemMeta meta = filterButton.getItemMeta();
        if (meta != null) {
            meta.lore(List.of(
                    Component.empty(),
                    Component.text("Current: ", NamedTextColor.GRAY).append(filter == null ? Component.text("None", NamedTextColor.RED) : Component.text(filter.getDisplayName(), filter.getTextColor())),
                    Component.empty(),
                    Component.text("Click to change filter", NamedTextColor.YELLOW)
            ));
            filterButton.setItemMeta(meta);
        }
        // Only sortType is passed to ColorFilterMenu; the page and the search are not carried
        // over.
        setItem(45, new MenuItem(filterButton, e -> {
            new ColorFilterMenu(player, colorMapperService, colorService, sortType);
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1f, 1.5f);
        }));
    }

    private void startAnimation() {
        if (filter != null) {
             return;
        }

        // Cancels any task still registered for this player, including one from another ItemsMenu,
        // before the new one is stored.
        stopAnimation();

        // Runs every 30 ticks after a 30-tick delay. It stops itself once the player is offline or
        // the top inventory belongs to another holder, including a newer ItemsMenu. Each run
        // redraws only slot 45.
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(JavaPlugin.getPlugin(ColorBound.class), () -> {
            if (!player.isOnline() || player.getOpenInventory().getTopInventory().getHolder() != this) {
                stopAnimation();
                return;
            }
            loopIndex = (loopIndex + 1) % FILTER_TEAMS.size();
            renderFilterButton();
        }, 30L, 30L);

        ANIMATION_TASKS.put(player.getUniqueId(), task);
    }

    /**
     * remove returns null after the first call, so calling this twice cancels the task only once.
     */
    public void stopAnimation() {
        BukkitTask task = ANIMATION_TASKS.remove(player.getUniqueId());
        if (task != null) {
            task.cancel();
        }
    }

    private void openSignSearch() {
        // Closing the menu also makes the animation task stop itself on its next run, since the
        // holder is no longer this.
        player.closeInventory();

        // Place a temporary sign near the player to read the search input from
        Location loc = player.getLocation();
        // Tries the feet block and up to two blocks above, taking the first air block; if none is
        // air, the feet block is replaced anyway.
        Block targetBlock = loc.getBlock();

        for (int i = 0; i <= 2; i++) {
            Block temp = loc.clone().add(0, i, 0).getBlock();
            if (temp.getType().isAir()) {
                targetBlock = temp;
                break;
            }
        }

        final Block block = targetBlock;
        // Captured before the sign is placed so that every exit path can put the block back.
        BlockState originalState = block.getState();

        block.setType(Material.OAK_SIGN);
        Sign sign = (Sign) block.getState();

        sign.setLine(1, "^^^^^^^^^^^^^^^^");
        sign.setLine(2, "Type your search");
        sign.setLine(3, "query above");
        // Forces the change without applying physics.
        sign.update(true, false);

        Sign updatedSign = (Sign) block.getState();

        // A one-element array lets the listener and the repeating task refer to a task id that is
        // only assigned after both are created.
        final int[] taskId = new int[1];

        Listener signListener = new Listener() {
            @EventHandler(priority = EventPriority.HIGHEST)
            public void onSignChange(SignChangeEvent event) {
                // Reacts only to this player editing this exact block.
                if (event.getPlayer().equals(player) && event.getBlock().getLocation().equals(block.getLocation())) {
                    String input = event.getLine(0);
                    
                    String newSearchQuery = searchQuery;
                    // Blank input keeps the current query. Spaces become underscores to match enum
                    // names, so "oak log" becomes "oak_log".
                    if (input != null && !input.isBlank()) {
                         newSearchQuery = input.toLowerCase().replace(" ", "_");
                    }
                    
                    // The edit is cancelled, and cleanup unregisters the listener, cancels the
                    // watchdog and restores the block on a later tick.
                    event.setCancelled(true);
                    cleanup();

                    final String finalSearch = newSearchQuery;

                    // A fresh menu opens on the next tick, on page 0, keeping the sort and filter.
                    Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(ColorBound.class), () -> {
                        new ItemsMenu(player, colorMapperService, colorService, 0, sortType, filter, finalSearch);
                    });
                }
            }

            @EventHandler
            public void onQuit(PlayerQuitEvent event) {
                if (event.getPlayer().equals(player)) cleanup();
            }

            private void cleanup() {
                HandlerList.unregisterAll(this);
                Bukkit.getScheduler().cancelTask(taskId[0]);
                Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(ColorBound.class), () -> {
                    // The restore runs on a later scheduler tick rather than inside the event
                    // handler.
                    originalState.update(true, false);
                });
            }
        };

        Bukkit.getPluginManager().registerEvents(signListener, JavaPlugin.getPlugin(ColorBound.class));

        // Abort and restore the block if the player leaves or walks away from the sign
        taskId[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(JavaPlugin.getPlugin(ColorBound.class), () -> {
            // A squared distance of 16.0 means more than 4 blocks away; this is checked every 20
            // ticks after a 20-tick delay.
            if (!player.isOnline() || !player.getWorld().equals(block.getWorld())
                    || player.getLocation().distanceSquared(block.getLocation()) > 16.0) {
                HandlerList.unregisterAll(signListener);
                Bukkit.getScheduler().cancelTask(taskId[0]);
                originalState.update(true, false);
            }
        }, 20L, 20L);

        // The sign editor opens 2 ticks after placement; if the player has left by then, the block
        // is restored here instead.
        Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(ColorBound.class), () -> {
            if (player.isOnline()) {
                player.openSign(updatedSign);
            } else {
                originalState.update(true, false);
            }
        }, 2L);
    }

    /**
     * Minecraft renders custom item names in italics by default, so the italic style is switched
     * off for button labels.
     */
    private ItemStack createButton(Material material, Component name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.displayName(name.decoration(TextDecoration.ITALIC, false));
            item.setItemMeta(meta);
        }
        return item;
    }
}
