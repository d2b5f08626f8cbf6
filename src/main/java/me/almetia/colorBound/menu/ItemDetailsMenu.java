/*
 * Shows one material's color-category permissions in a five-row chest menu, where each category
 * icon or status pane flips that category between allowed and denied through ColorMapperService.
 * Each redraw fills every slot with grey panes, then lays out up to eighteen categories in rows 0
 * to 3 and the controls in the bottom row. Neighbouring materials are worked out again on each
 * redraw from the configured materials, using the search, team filter and sort that came from
 * ItemsMenu, and the arrows open a fresh ItemDetailsMenu for the neighbour. Two static maps keyed
 * by player UUID hold the ItemsMenu view to return to and a one-shot flag that the back button
 * sets. After each edit, refreshGlobal redraws this material's open detail menus and every open
 * ItemsMenu.
 */
package me.almetia.colorBound.menu;

import gg.prisalia.menu.entities.InteractionModifier;
import gg.prisalia.menu.guis.impl.PersonalizedMenu;
import gg.prisalia.menu.item.MenuItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import me.almetia.colorBound.color.ColorCategory;
import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.service.ColorMapperService;
import me.almetia.colorBound.service.ColorService;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Detailed view for a specific item, displayed as a 5-row menu.
 * Each color category can be toggled between allowed and denied,
 * with an item preview and navigation along the bottom row.
 */
public class ItemDetailsMenu extends PersonalizedMenu {

    /**
     * Category order in the grid follows the enum's declaration order, so page k shows enum
     * entries 18k to 18k+17.
     */
    private static final List<ColorCategory> DISPLAY_ORDER = List.of(ColorCategory.values());
    /**
     * Categories with no entry here fall back to STONE when drawn.
     */
    private static final Map<ColorCategory, Material> CATEGORY_ICONS = new EnumMap<>(ColorCategory.class);
    /**
     * Shared by all instances and consumed at most once: registerReturnState stores a view, and
     * the back button removes it with consumeReturnState.
     */
    private static final Map<UUID, ItemsMenu.ViewState> RETURN_STATES = new ConcurrentHashMap<>();
    /**
     * Only the presence of a key matters; consumeSuppressFlag reports whether one was there and
     * removes it in the same call.
     */
    private static final Map<UUID, Boolean> SUPPRESS_REOPEN_ON_CLOSE = new ConcurrentHashMap<>();

    private final ColorMapperService colorMapperService;
    private final ColorService colorService;
    private final Material targetMaterial;
    private final Player viewer;
    /**
     * The list state below is passed unchanged to neighbour menus and to the ItemsMenu opened by
     * the back button.
     */
    private final int page;
    private final ItemsMenu.SortType sortType;
    private final PlayerTeam filter;
    private final String searchQuery;
    /**
     * Per-instance color page, starting at 0 each time a menu is built, so moving to another item
     * shows the first color page again.
     */
    private int categoryPage = 0;
    private static final int COLORS_PER_PAGE = 18;

    static {
        // Map categories to relevant blocks for icon representation
        CATEGORY_ICONS.put(ColorCategory.SANDSTONE, Material.SANDSTONE);
        // Several categories can share an icon, since only the category's display name in the
        // tooltip tells them apart.
        CATEGORY_ICONS.put(ColorCategory.BAMBOO, Material.BAMBOO_BLOCK);
        CATEGORY_ICONS.put(ColorCategory.YELLOW, Material.GOLD_BLOCK);
        CATEGORY_ICONS.put(ColorCategory.HONEY, Material.HONEY_BLOCK);
        CATEGORY_ICONS.put(ColorCategory.ORANGE, Material.ORANGE_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.COPPER, Material.COPPER_BLOCK);
        CATEGORY_ICONS.put(ColorCategory.ACACIA, Material.ACACIA_PLANKS);
        CATEGORY_ICONS.put(ColorCategory.BROWN, Material.BROWN_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.DARK_OAK, Material.DARK_OAK_PLANKS);
        CATEGORY_ICONS.put(ColorCategory.DARK_RED, Material.RED_NETHER_BRICKS);
        CATEGORY_ICONS.put(ColorCategory.CRIMSON_RED, Material.CRIMSON_PLANKS);
        CATEGORY_ICONS.put(ColorCategory.RED, Material.RED_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.EXPOSED_COPPER, Material.EXPOSED_COPPER);
        CATEGORY_ICONS.put(ColorCategory.CHERRY_PINK, Material.CHERRY_PLANKS);
        CATEGORY_ICONS.put(ColorCategory.PINK, Material.PINK_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.CORAL_PINK, Material.PINK_TERRACOTTA);
        CATEGORY_ICONS.put(ColorCategory.MAGENTA, Material.MAGENTA_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.PURPLE, Material.PURPLE_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.PURPUR, Material.PURPUR_BLOCK);
        CATEGORY_ICONS.put(ColorCategory.GRAY_PURPLE, Material.PURPLE_TERRACOTTA);
        CATEGORY_ICONS.put(ColorCategory.LIME, Material.LIME_CONCRETE_POWDER);
        CATEGORY_ICONS.put(ColorCategory.LIGHT_GREEN, Material.LIME_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.GREEN, Material.LIME_TERRACOTTA);
        CATEGORY_ICONS.put(ColorCategory.TEAL, Material.DARK_PRISMARINE);
        CATEGORY_ICONS.put(ColorCategory.CYAN, Material.CYAN_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.LIGHT_BLUE, Material.LIGHT_BLUE_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.BLUE, Material.BLUE_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.GRAY_BLUE, Material.BLUE_TERRACOTTA);
        CATEGORY_ICONS.put(ColorCategory.LIGHT_GRAY_BLUE, Material.DOLPHIN_SPAWN_EGG);
        CATEGORY_ICONS.put(ColorCategory.WHITE, Material.WHITE_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.LIGHT_GRAY, Material.LIGHT_GRAY_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.GRAY, Material.GRAY_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.BLACK, Material.BLACK_CONCRETE);
        CATEGORY_ICONS.put(ColorCategory.PURPLE_BLUE, Material.BLUE_TERRACOTTA);
        CATEGORY_ICONS.put(ColorCategory.ENCHANTED, Material.NETHER_STAR);
        CATEGORY_ICONS.put(ColorCategory.LIGHT_RED, Material.RED_BUNDLE);
        CATEGORY_ICONS.put(ColorCategory.DARK_GREEN, Material.GREEN_CONCRETE);
    }

    /**
     * Builds the menu and opens it straight away, so callers only construct it and keep no
     * reference.
     */
    public ItemDetailsMenu(Player player,
                           ColorMapperService colorMapperService,
                           ColorService colorService,
                           Material targetMaterial,
                           int page,
                           ItemsMenu.SortType sortType,
                           PlayerTeam filter,
                           String searchQuery) {
        // Five rows give slots 0 to 44; slots 36 to 44 make up the control row.
        super(5, Component.text("Item Colors", NamedTextColor.DARK_GRAY), InteractionModifier.VALUES, player);
        this.viewer = player;
        this.colorMapperService = colorMapperService;
        this.colorService = colorService;
        this.targetMaterial = targetMaterial;
        this.page = page;
        this.sortType = sortType;
        this.filter = filter;
        this.searchQuery = searchQuery;
        // open() is called only after every field is assigned, so anything it triggers sees the
        // full state.
        open();
    }

    /**
     * Rebuilds the whole inventory from current service state; paging and refreshGlobal call it
     * again on the same instance.
     */
    @Override
    public void redraw() {
        // Background
        ItemStack filler = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta fillerMeta = filler.getItemMeta();
        if (fillerMeta != null) {
            fillerMeta.displayName(Component.empty());
            filler.setItemMeta(fillerMeta);
        }
        // Filling every slot first means a control whose condition fails on this redraw, such as a
        // paging arrow at the last page, is overwritten by a pane instead of keeping its old click
        // handler.
        for (int i = 0; i < this.getInventory().getSize(); i++) {
            setItem(i, new MenuItem(filler, e -> {}));
        }

        // Read once per redraw for the status panes; toggleCategory reads again at click time.
        List<ColorCategory> assigned = colorMapperService.getCategories(targetMaterial);

        // Item preview (slot 38)
        Material previewMaterial = targetMaterial.isItem() ? targetMaterial : Material.BARRIER;
        // Materials with no item form are previewed as a barrier and tagged "(Block Only)".
        ItemStack preview = new ItemStack(previewMaterial);
        ItemMeta previewMeta = preview.getItemMeta();
        if (previewMeta != null) {
            String title = targetMaterial.name() + (!targetMaterial.isItem() ? " (Block Only)" : "");
            previewMeta.displayName(Component.text(title, NamedTextColor.WHITE).decoration(TextDecoration.ITALIC, false));
            
            // Add config info as lore
            List<Component> lore = new ArrayList<>();
            lore.add(Component.empty());
            // The dots come from ColorMapperService for this viewer and material.
            lore.add(Component.text("Categories: ", NamedTextColor.GRAY)
                    .append(colorMapperService.getColorDots(player.getUniqueId(), targetMaterial).decoration(TextDecoration.ITALIC, false)));
            previewMeta.lore(lore);
            
            preview.setItemMeta(previewMeta);
        }
        setItem(38, new MenuItem(preview, e -> {
            // A block-only material cannot be made into an ItemStack to give, so the click stops
            // with a message.
            if (!targetMaterial.isItem()) {
                viewer.sendMessage(Component.text("You cannot spawn this because it only exists as a placed block.", NamedTextColor.RED));
                return;
            }
            // The inventory is closed before the item is given and the display entity spawned.
            viewer.closeInventory();
            
            // 1. Give immediately to inventory
            ItemStack giveStack = new ItemStack(targetMaterial, 1);
            viewer.getInventory().addItem(giveStack);

            // 2. Spawn a floating, invulnerable display item
            ItemStack dropStack = new ItemStack(targetMaterial);
            // The display copy is a separate stack from the one given, spawned at eye height.
            Item droppedItem = viewer.getWorld().dropItem(viewer.getEyeLocation(), dropStack);
            droppedItem.setGravity(false);
            // Without gravity it keeps drifting slowly along the look direction at 0.1 blocks per
            // tick.
            droppedItem.setVelocity(viewer.getEyeLocation().getDirection().normalize().multiply(0.1));
            droppedItem.setPickupDelay(32767); // Cannot be picked up since they already have it
            droppedItem.setInvulnerable(true);
            droppedItem.setCustomNameVisible(true);
            
            // Despawn after 5 seconds (100 ticks)
            Plugin plugin = JavaPlugin.getProvidingPlugin(ColorMapperService.class);
            // The display entity is removed after 100 ticks by a task owned by the plugin that
            // loaded ColorMapperService.
            Bukkit.getScheduler().runTaskLater(plugin, droppedItem::remove, 100L);
            
            viewer.playSound(viewer.getLocation(), Sound.ENTITY_ITEM_PICKUP, 0.5f, 1.5f);
        }));

        // Navigation between items
        List<Material> allConfiguredMaterials = colorMapperService.getConfiguredMaterials().stream().filter(Material::isItem).collect(Collectors.toList());
        
        // Blank or null queries skip this step; matching is a case-insensitive substring test on
        // the enum name.
        if (searchQuery != null && !searchQuery.isBlank()) {
            String query = searchQuery.toLowerCase();
            allConfiguredMaterials = allConfiguredMaterials.stream()
                    .filter(m -> m.name().toLowerCase().contains(query))
                    .collect(Collectors.toList());
        }

        // A null filter keeps every material; otherwise only materials the team can interact with
        // remain.
        if (filter != null) {
            allConfiguredMaterials = allConfiguredMaterials.stream()
                    .filter(m -> colorMapperService.canInteract(filter, m))
                    .collect(Collectors.toList());
        }

        // List.sort is stable, so for sort types other than A_TO_Z and Z_TO_A the comparator
        // returns 0 and the order from getConfiguredMaterials is kept.
        allConfiguredMaterials.sort((m1, m2) -> {
            if (sortType == ItemsMenu.SortType.A_TO_Z) {
                return m1.name().compareTo(m2.name());
            } else if (sortType == ItemsMenu.SortType.Z_TO_A) {
                return m2.name().compareTo(m1.name());
            }
            return 0;
        });

        // indexOf gives -1 when the current material is not in the filtered list, for example
        // after a search that excludes it.
        int currentIndex = allConfiguredMaterials.indexOf(targetMaterial);
        // At index 0, or with index -1, there is no previous item and slots 36 and 39 stay filler.
        Material prevMat = currentIndex > 0 ? allConfiguredMaterials.get(currentIndex - 1) : null;
        // With index -1 and a non-empty list, -1 is below size-1, so the next arrow points to the
        // list's first entry; an empty list gives null.
        Material nextMat = currentIndex < allConfiguredMaterials.size() - 1 ? allConfiguredMaterials.get(currentIndex + 1) : null;

        // The copy button only exists when there is a previous item, since it copies from that
        // neighbour.
        if (prevMat != null) {
            ItemStack prevIcon = new ItemStack(Material.ARROW);
            ItemMeta prevMeta = prevIcon.getItemMeta();
            if (prevMeta != null) {
                prevMeta.displayName(Component.text("← Previous Item (" + prevMat.name() + ")", NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false));
                prevIcon.setItemMeta(prevMeta);
            }
            setItem(36, new MenuItem(prevIcon, e -> {
                new ItemDetailsMenu(viewer, colorMapperService, colorService, prevMat, page, sortType, filter, searchQuery);
                viewer.playSound(viewer.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1.0f, 1.2f);
            }));

            // Copy from Previous Item
            ItemStack copyIcon = new ItemStack(Material.REPEATER);
            ItemMeta copyMeta = copyIcon.getItemMeta();
            if (copyMeta != null) {
                copyMeta.displayName(Component.text("Copy from Previous Item", NamedTextColor.GOLD).decoration(TextDecoration.ITALIC, false));
                copyMeta.lore(List.of(
                        Component.text("Copies the color categories from:", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false),
                        Component.text(prevMat.name(), NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false)
                ));
                copyIcon.setItemMeta(copyMeta);
            }
            // Worked case: previous [RED, BLUE], current [BLUE, GREEN]; RED is allowed, BLUE and
            // GREEN are denied, then BLUE is allowed again, leaving RED and BLUE.
            setItem(39, new MenuItem(copyIcon, e -> {
                List<ColorCategory> prevCats = colorMapperService.getCategories(prevMat);
                List<ColorCategory> currentCats = colorMapperService.getCategories(targetMaterial);
                
                // Only explicitly sync if there are colors to copy. 
                // If there are no colors (empty list), set all current color categories to deny instead.
                if (!prevCats.isEmpty()) {
                    // Allow the first category of the previous item before changing the others
                    ColorCategory anchor = prevCats.get(0);
                    // The anchor is allowed before any current category is denied.
                    colorMapperService.setCategoryAllowed(targetMaterial, anchor, true);
                    
                    // Deny every current category other than the anchor
                    for (ColorCategory cat : currentCats) {
                        // Skipping the anchor stops the deny loop from undoing the allow just
                        // made.
                        if (cat != anchor) {
                            colorMapperService.setCategoryAllowed(targetMaterial, cat, false);
                        }
                    }
                    
                    // Allow the remaining categories of the previous item
                    for (int idx = 1; idx < prevCats.size(); idx++) {
                        // Index 1 onward, because the anchor at index 0 is already allowed.
                        ColorCategory cat = prevCats.get(idx);
                        if (cat != anchor) {
                            colorMapperService.setCategoryAllowed(targetMaterial, cat, true);
                        }
                    }
                } else {
                    // If empty, deny everything currently allowed
                    for (ColorCategory cat : currentCats) {
                        colorMapperService.setCategoryAllowed(targetMaterial, cat, false);
                    }
                }
                
                // Record the last edited item for this player
                colorService.setLastEditedItem(viewer.getUniqueId(), targetMaterial, page, sortType);
                viewer.playSound(viewer.getLocation(), Sound.BLOCK_NOTE_BLOCK_CHIME, 1.0f, 1.5f);
                
                // Globally refresh affected menus
                refreshGlobal(targetMaterial);
            }));
        }

        if (nextMat != null) {
            ItemStack nextIcon = new ItemStack(Material.ARROW);
            ItemMeta nextMeta = nextIcon.getItemMeta();
            if (nextMeta != null) {
                nextMeta.displayName(Component.text("Next Item (" + nextMat.name() + ") →", NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false));
                nextIcon.setItemMeta(nextMeta);
            }
            setItem(44, new MenuItem(nextIcon, e -> {
                new ItemDetailsMenu(viewer, colorMapperService, colorService, nextMat, page, sortType, filter, searchQuery);
                viewer.playSound(viewer.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1.0f, 1.2f);
            }));
        }

        // --- Color Pagination Controls ---
        int maxColorPage = (int) Math.ceil((double) DISPLAY_ORDER.size() / COLORS_PER_PAGE) - 1;
        
        // Previous Page Indicator (Paper) (Slot 37)
        if (categoryPage > 0) {
            // Shown only when categoryPage is above 0, so slot 37 stays filler on the first color
            // page.
            ItemStack prevPage = new ItemStack(Material.PAPER);
            ItemMeta prevPageMeta = prevPage.getItemMeta();
            if (prevPageMeta != null) {
                prevPageMeta.displayName(Component.text("← Previous Colors", NamedTextColor.AQUA).decoration(TextDecoration.ITALIC, false));
                prevPage.setItemMeta(prevPageMeta);
            }
            setItem(37, new MenuItem(prevPage, e -> {
                // Paging mutates this instance and redraws in place instead of opening a new menu.
                categoryPage--;
                redraw();
                viewer.playSound(viewer.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 0.8f, 1.2f);
            }));
        }

        // Next Page Indicator (Paper) (Slot 43)
        if (categoryPage < maxColorPage) {
            ItemStack nextPage = new ItemStack(Material.PAPER);
            ItemMeta nextPageMeta = nextPage.getItemMeta();
            if (nextPageMeta != null) {
                nextPageMeta.displayName(Component.text("Next Colors →", NamedTextColor.AQUA).decoration(TextDecoration.ITALIC, false));
                nextPage.setItemMeta(nextPageMeta);
            }
            setItem(43, new MenuItem(nextPage, e -> {
                // The slot 43 button exists only while categoryPage is below maxColorPage, so it
                // cannot move past the last page.
                categoryPage++;
                redraw();
                viewer.playSound(viewer.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 0.8f, 1.2f);
            }));
        }

        // Back Button (BARRIER) (Slot 40 - Center of Row 5)
        ItemStack back = new ItemStack(Material.BARRIER);
        ItemMeta backMeta = back.getItemMeta();
        if (backMeta != null) {
            backMeta.displayName(Component.text("Back to Items", NamedTextColor.RED).decoration(TextDecoration.ITALIC, false));
            back.setItemMeta(backMeta);
        }
        setItem(40, new MenuItem(back, e -> {
            // The flag is set before the ItemsMenu is built, so it is already present when
            // consumeSuppressFlag is called for this player.
            suppressReopen(viewer.getUniqueId());
            // Clearing the last edited material and saving happen only on this manual back click,
            // not when navigating between items.
            colorService.getData(viewer.getUniqueId()).setLastEditedMaterial(null); // Clear on manual back
            colorService.save(viewer.getUniqueId());
            // A stored view wins over this menu's own list state; without one, the page, sort,
            // filter and search this menu carried are used.
            ItemsMenu.ViewState state = consumeReturnState(viewer.getUniqueId());
            if (state == null) {
                new ItemsMenu(viewer, colorMapperService, colorService, page, sortType, filter, searchQuery);
            } else {
                new ItemsMenu(viewer, colorMapperService, colorService, state.page(), state.sortType(), state.filter(), state.searchQuery());
            }
            viewer.playSound(viewer.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1.0f, 1.2f);
        }));

        // Worked example: with 37 categories, maxColorPage is ceil(37/18) - 1 = 2, and page 2
        // gives startIdx 36 and endIdx 37, so only one category is drawn.
        int startIdx = categoryPage * COLORS_PER_PAGE;
        int endIdx = Math.min(startIdx + COLORS_PER_PAGE, DISPLAY_ORDER.size());

        for (int i = startIdx; i < endIdx; i++) {
            ColorCategory category = DISPLAY_ORDER.get(i);
            boolean hasAccess = assigned.contains(category);
            
            int relativeIdx = i - startIdx;
            int group = relativeIdx < 9 ? 0 : 1;
            int col = relativeIdx < 9 ? relativeIdx : relativeIdx - 9;
            
            // First nine colors: icons in row 1 (0-8), status in row 2 (9-17)
            // Next nine colors: icons in row 3 (18-26), status in row 4 (27-35)
            int colorSlot = group == 0 ? col : 18 + col;
            // Example: relativeIdx 12 gives group 1 and column 3, so the icon goes in slot 21 and
            // its status pane in slot 30.
            int indicatorSlot = group == 0 ? 9 + col : 27 + col;

            // Color Category Display
            ItemStack icon = new ItemStack(CATEGORY_ICONS.getOrDefault(category, Material.STONE));
            // The icon falls back to STONE when the category has no entry in CATEGORY_ICONS.
            ItemMeta meta = icon.getItemMeta();
            if (meta != null) {
                meta.displayName(Component.text(category.getDisplayName(), category.getTextColor())
                        .decoration(TextDecoration.ITALIC, false));
                icon.setItemMeta(meta);
            }
            // The icon and its status pane share the same toggle, so a click on either flips the
            // category.
            setItem(colorSlot, new MenuItem(icon, e -> toggleCategory(category)));

            // Allowed/Denied Status
            ItemStack status = new ItemStack(hasAccess ? Material.GREEN_STAINED_GLASS_PANE : Material.RED_STAINED_GLASS_PANE);
            ItemMeta statusMeta = status.getItemMeta();
            if (statusMeta != null) {
                statusMeta.displayName(Component.text(hasAccess ? "Allowed" : "Denied",
                        hasAccess ? NamedTextColor.GREEN : NamedTextColor.RED).decoration(TextDecoration.ITALIC, false));
                status.setItemMeta(statusMeta);
            }
            setItem(indicatorSlot, new MenuItem(status, e -> toggleCategory(category)));
        }
    }

    /**
     * Flips one category using the state read at click time, not the possibly older list from the
     * last redraw.
     */
    private void toggleCategory(ColorCategory category) {
        List<ColorCategory> currentAssigned = colorMapperService.getCategories(targetMaterial);
        boolean hasAccess = currentAssigned.contains(category);
        
        // Whatever the current state, the category ends up in the opposite state.
        colorMapperService.setCategoryAllowed(targetMaterial, category, !hasAccess);

        // Record the last edited item for this player
        colorService.setLastEditedItem(viewer.getUniqueId(), targetMaterial, page, sortType);

        viewer.playSound(viewer.getLocation(), Sound.UI_BUTTON_CLICK, 0.7f, 1.4f);
        // The refresh also redraws this viewer's own menu, which updates the status pane just
        // clicked.
        refreshGlobal(targetMaterial);
    }

    /**
     * Overwrites any earlier stored view for the same player.
     */
    public static void registerReturnState(Player player, ItemsMenu.ViewState state) {
        RETURN_STATES.put(player.getUniqueId(), state);
    }

    /**
     * Redraws every open detail menu for this material and every open items menu.
     */
    private void refreshGlobal(Material material) {
        // Only each online player's top inventory is checked, by its holder.
        for (Player p : Bukkit.getOnlinePlayers()) {
            Object holder = p.getOpenInventory().getTopInventory().getHolder();
            // Enum constants compare by identity, so == matches the same material.
            if (holder instanceof ItemDetailsMenu menu) {
                // Detail menus for other materials are left as they are, since their categories
                // did not change.
                if (menu.targetMaterial == material) {
                    menu.redraw();
                }
            } else if (holder instanceof ItemsMenu menu) {
                menu.redraw();
            }
        }
    }

    /**
     * Returns null when nothing was registered or the view was already consumed.
     */
    public static ItemsMenu.ViewState consumeReturnState(UUID playerId) {
        return RETURN_STATES.remove(playerId);
    }

    /**
     * Removes both the stored view and the suppress flag for the player.
     */
    public static void clearReturnState(UUID playerId) {
        RETURN_STATES.remove(playerId);
        SUPPRESS_REOPEN_ON_CLOSE.remove(playerId);
    }

    /**
     * Setting the flag again before it is consumed has no further effect.
     */
    public static void suppressReopen(UUID playerId) {
        SUPPRESS_REOPEN_ON_CLOSE.put(playerId, Boolean.TRUE);
    }

    /**
     * Returns true at most once per suppressReopen call, because the removal also clears the flag.
     */
    public static boolean consumeSuppressFlag(UUID playerId) {
        return SUPPRESS_REOPEN_ON_CLOSE.remove(playerId) != null;
    }
}
