/*
 * A two-row menu that lets a player pick one of eleven team colors, or none, as a filter for
 * ItemsMenu. The constructor stores its dependencies and opens the menu at once. redraw fills
 * every slot with a blank pane, then writes eleven concrete icons and a clear button over it. Any
 * pick replaces this menu with a new ItemsMenu on page 0 and passes on the sort type it was given,
 * so the sort survives the filter change.
 */
package me.almetia.colorBound.menu;

import gg.prisalia.menu.entities.InteractionModifier;
import gg.prisalia.menu.guis.impl.PersonalizedMenu;
import gg.prisalia.menu.item.MenuItem;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.service.ColorMapperService;
import me.almetia.colorBound.service.ColorService;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ColorFilterMenu extends PersonalizedMenu {

    /**
     * The order here sets the slot order, because redraw puts TEAMS index i into slots[i]. The
     * list and that array must both hold 11 entries.
     */
    private static final List<PlayerTeam> TEAMS = List.of(
            PlayerTeam.GREEN, PlayerTeam.BLUE, PlayerTeam.RED, PlayerTeam.YELLOW,
            PlayerTeam.ORANGE, PlayerTeam.PINK, PlayerTeam.PURPLE, PlayerTeam.BROWN,
            PlayerTeam.BLACK, PlayerTeam.GRAY, PlayerTeam.WHITE
    );

    /**
     * Every team in TEAMS needs an entry here, because redraw hands the lookup straight to new
     * ItemStack.
     */
    private static final Map<PlayerTeam, Material> TEAM_ICONS = new EnumMap<>(PlayerTeam.class);

    static {
        TEAM_ICONS.put(PlayerTeam.GREEN, Material.GREEN_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.BLUE, Material.BLUE_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.RED, Material.RED_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.YELLOW, Material.YELLOW_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.ORANGE, Material.ORANGE_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.PINK, Material.PINK_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.PURPLE, Material.PURPLE_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.BROWN, Material.BROWN_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.BLACK, Material.BLACK_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.GRAY, Material.GRAY_CONCRETE);
        TEAM_ICONS.put(PlayerTeam.WHITE, Material.WHITE_CONCRETE);
    }

    private final Player player;
    private final ColorMapperService colorMapperService;
    private final ColorService colorService;
    /**
     * This value is only passed on to ItemsMenu so that its ordering is kept.
     */
    private final ItemsMenu.SortType sortType;

    public ColorFilterMenu(Player player, ColorMapperService colorMapperService,
                           ColorService colorService, ItemsMenu.SortType sortType) {
        // The layout in redraw assumes 9-wide rows, so row two starts at slot 9.
        super(2, Component.text("Filter by Team", NamedTextColor.DARK_GRAY),
                InteractionModifier.VALUES, player);
        this.player = player;
        this.colorMapperService = colorMapperService;
        this.colorService = colorService;
        this.sortType = sortType;
        // Opening is the last step, after every field is set, so building the object is enough to
        // show the menu.
        open();
    }

    @Override
    public void redraw() {
        // The empty name shows blank on hover, and the no-op handler makes every slot not set
        // again below inert.
        ItemStack filler = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta fillerMeta = filler.getItemMeta();
        if (fillerMeta != null) {
            fillerMeta.displayName(Component.empty());
            filler.setItemMeta(fillerMeta);
        }
        for (int i = 0; i < getInventory().getSize(); i++) {
            setItem(i, new MenuItem(filler, e -> {}));
        }

        // Slots: top row 1-6, bottom row 10-14
        int[] slots = {1, 2, 3, 4, 5, 6, 10, 11, 12, 13, 14};

        for (int i = 0; i < TEAMS.size(); i++) {
            PlayerTeam team = TEAMS.get(i);
            int slot = slots[i];
            ItemStack item = new ItemStack(TEAM_ICONS.get(team));
            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                // ITALIC is set to false because Minecraft shows custom item names in italics by
                // default.
                meta.displayName(Component.text(team.getDisplayName(), team.getTextColor())
                        .decoration(TextDecoration.ITALIC, false));
                item.setItemMeta(meta);
            }
            // team is a fresh local on each pass, so each button's lambda opens its own team.
            setItem(slot, new MenuItem(item, e -> {
                player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1, 1);
                // The page is reset to 0 because the filtered list may hold fewer pages.
                new ItemsMenu(player, colorMapperService, colorService, 0, sortType, team);
            }));
        }

        // Clear filter button at slot 0
        ItemStack clear = new ItemStack(Material.BARRIER);
        ItemMeta clearMeta = clear.getItemMeta();
        if (clearMeta != null) {
            clearMeta.displayName(Component.text("Clear Filter", NamedTextColor.RED)
                    .decoration(TextDecoration.ITALIC, false));
            clear.setItemMeta(clearMeta);
        }
        // null takes the team's place here, while the team buttons pass a team.
        setItem(0, new MenuItem(clear, e -> {
            player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 1, 1);
            new ItemsMenu(player, colorMapperService, colorService, 0, sortType, null);
        }));
    }
}
