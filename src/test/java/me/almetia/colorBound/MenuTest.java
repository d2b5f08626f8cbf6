/*
 * Drives the item browser and its details menu through commands, inventory clicks and sign edits,
 * then checks titles, listed materials, slot names and the saved config. Each test starts from the
 * fresh server ServerTest builds, and most begin with a teamless op player who has just run
 * /items, which leaves page 1 of 2 open. The menu takes raw slots 0 to 53, with items in 0 to 44
 * and controls below them; raw slots from 54 up lie in the player's own inventory. Config edits
 * are checked by reloading config.yml from disk rather than asking the plugin.
 */
package me.almetia.colorBound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTest {

    private Player browsing() {
        Player alex = join("Alex", null);
        alex.performCommand("items");
        return alex;
    }

    /**
     * Clicks the search button in slot 50 and types input on the first line of the sign that
     * opens. It requires the sign to be a placed oak sign, its edit to be cancelled and the block
     * to be air again a tick later, so a search leaves no block behind.
     */
    private void search(Player player, String input) {
        click(player, 50);
        server.tick(2);
        Block sign = player.getOpenSign().getBlock();
        assertEquals(Material.OAK_SIGN, sign.getType());
        assertTrue(call(new SignChangeEvent(sign, player, new String[]{input, "", "", ""})).isCancelled());
        server.tick(1);
        assertEquals(Material.AIR, sign.getType());
    }

    private List<String> overrides(String material) {
        return YamlConfiguration.loadConfiguration(dataFile("config.yml")).getStringList("overrides." + material);
    }

    @Test
    void wandLeftClickShowsTheBlocksColoursForFiveSeconds() {
        Player alex = join("Alex", null);
        alex.performCommand("debugwand");
        Block stone = world.getBlockAt(2, 63, 0);
        stone.setType(Material.STONE);
        assertTrue(call(new PlayerInteractEvent(alex, Action.LEFT_CLICK_BLOCK, alex.getInventory().getItem(0), stone)).isCancelled());
        // Entity 0 is the display only because the world holds no other entity.
        TextDisplay display = (TextDisplay) world.getEntities().get(0);
        assertEquals("STONE\n[⬤]", plain(display.text()));
        assertTrue(alex.getSounds().contains(Sound.BLOCK_AMETHYST_BLOCK_RESONATE));
        // At 20 ticks a second, 99 ticks keep the display and the 100th, five seconds in, removes
        // it.
        server.tick(99);
        assertFalse(display.isDead());
        server.tick(1);
        assertTrue(display.isDead());
    }

    @Test
    void wandRightClickOpensTheBlocksDetailsOrTheBrowser() {
        Player alex = join("Alex", null);
        alex.performCommand("debugwand");
        ItemStack wand = alex.getInventory().getItem(0);
        Block furnace = world.getBlockAt(2, 63, 0);
        furnace.setType(Material.FURNACE);
        call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, wand, furnace));
        assertEquals("Item Colors", title(alex));
        assertEquals("FURNACE", name(alex, 38));
        call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR, wand, null));
        assertEquals("Items 1/2", title(alex));
    }

    @Test
    void browserPagesSortsAnimatesAndKeepsItsItems() {
        Player alex = browsing();
        assertEquals("Items 1/2", title(alex));
        assertEquals(45, listed(alex).size());
        assertEquals("ACACIA_PLANKS", listed(alex).get(0));
        // The filter icon in slot 45 changes over time; 30 ticks later it must show a different
        // material.
        Material filterIcon = top(alex).getItem(45).getType();
        server.tick(30);
        assertNotEquals(filterIcon, top(alex).getItem(45).getType());
        // Clicks on the menu are cancelled, and so are shift and double clicks in the player's
        // inventory, since those could move items into or out of the menu.
        assertTrue(click(alex, 47).isCancelled());
        assertTrue(click(alex, 54 + 9, ClickType.SHIFT_LEFT, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
        assertTrue(click(alex, 54 + 9, ClickType.DOUBLE_CLICK, InventoryAction.COLLECT_TO_CURSOR).isCancelled());
        // A drag is cancelled when it covers a menu slot; one that stays in the player's inventory
        // goes through.
        assertTrue(call(new InventoryDragEvent(alex.getOpenInventory(), Set.of(0, 54 + 9))).isCancelled());
        assertFalse(call(new InventoryDragEvent(alex.getOpenInventory(), Set.of(54 + 9, 54 + 10))).isCancelled());

        click(alex, 52);
        assertEquals("Items 2/2", title(alex));
        click(alex, 46);
        assertEquals("Items 1/2", title(alex));
        click(alex, 52);
        // Slot 49, clicked on page 2, changes the order and returns to page 1, where
        // YELLOW_CONCRETE now comes first.
        click(alex, 49);
        assertEquals("Items 1/2", title(alex));
        assertEquals("YELLOW_CONCRETE", listed(alex).get(0));
    }

    @Test
    void searchListsMatchingItemsAndRightClickClearsIt() {
        Player alex = browsing();
        // The typed "Lime Concrete" matches LIME_CONCRETE and LIME_CONCRETE_POWDER but not
        // LIME_TERRACOTTA, and the results fit on one page.
        search(alex, "Lime Concrete");
        assertEquals("Items 1/1", title(alex));
        assertEquals(List.of("LIME_CONCRETE", "LIME_CONCRETE_POWDER"), listed(alex));
        // A right click on the search button clears the search and brings back both pages.
        click(alex, 50, ClickType.RIGHT, InventoryAction.PICKUP_HALF);
        assertEquals("Items 1/2", title(alex));
    }

    @Test
    void teamFilterListsOnlyWhatTheTeamMayUse() {
        Player alex = browsing();
        // Slot 45 opens the team picker, and slot 1 in it filters to one team, listing only the
        // eight materials that team may use.
        click(alex, 45);
        assertEquals("Filter by Team", title(alex));
        click(alex, 1);
        assertEquals(List.of("BAMBOO_BLOCK", "GRASS_BLOCK", "GREEN_CONCRETE", "GREEN_STAINED_GLASS_PANE",
                "LIME_CONCRETE", "LIME_CONCRETE_POWDER", "LIME_TERRACOTTA", "MELON_SLICE"), listed(alex));
        click(alex, 45);
        click(alex, 0);
        assertEquals("Items 1/2", title(alex));
    }

    @Test
    void detailsToggleACategoryIntoTheConfig() {
        Player alex = browsing();
        click(alex, 0);
        assertEquals("Item Colors", title(alex));
        assertEquals("ACACIA_PLANKS", name(alex, 38));
        // The top row holds categories, with Sandstone first, and the slot nine below each one
        // shows whether the material has it.
        assertEquals("Sandstone", name(alex, 0));
        assertEquals("Denied", name(alex, 9));
        // Clicking a category adds it to the material's overrides, which already held ORANGE, and
        // saves them at once; clicking the state slot under it removes it again.
        click(alex, 0);
        assertEquals("Allowed", name(alex, 9));
        assertEquals(List.of("ORANGE", "SANDSTONE"), overrides("ACACIA_PLANKS"));
        click(alex, 9);
        assertEquals(List.of("ORANGE"), overrides("ACACIA_PLANKS"));

        click(alex, 43);
        assertEquals("Cyan", name(alex, 0));
    }

    @Test
    void detailsCopyFromThePreviousItemAndStepBetweenItems() {
        Player alex = browsing();
        click(alex, 1);
        assertEquals("ARROW", name(alex, 38));
        // Slot 39 copies from the item before ARROW in the list, so ARROW receives the ORANGE
        // override that ACACIA_PLANKS holds.
        click(alex, 39);
        assertEquals(List.of("ORANGE"), overrides("ARROW"));
        click(alex, 44);
        assertEquals("BAMBOO_BLOCK", name(alex, 38));
        click(alex, 36);
        assertEquals("ARROW", name(alex, 38));
    }

    @Test
    void previewGivesTheItemAndFloatsACopyForFiveSeconds() {
        Player alex = browsing();
        click(alex, 0);
        // Clicking the item in slot 38 closes the menu, which leaves the player's own Crafting
        // view. It also puts the item in hotbar slot 0 and spawns an item entity holding a copy,
        // which is gone after 100 ticks.
        click(alex, 38);
        assertEquals("Crafting", title(alex));
        assertEquals(Material.ACACIA_PLANKS, alex.getInventory().getItem(0).getType());
        Item copy = (Item) world.getEntities().get(0);
        assertEquals(Material.ACACIA_PLANKS, copy.getItemStack().getType());
        server.tick(100);
        assertTrue(copy.isDead());
    }

    @Test
    void backAndClosingTheDetailsReturnToTheRecordedBrowser() {
        Player alex = browsing();
        click(alex, 52);
        click(alex, 0);
        click(alex, 40);
        assertEquals("Items 2/2", title(alex));

        click(alex, 0);
        click(alex, 0);
        click(alex, 44);
        // A tick later the details are still open, so stepping between items does not hand control
        // back to the browser.
        server.tick(1);
        assertEquals("Item Colors", title(alex));
        // Closing the details by hand reopens the recorded page one tick later.
        alex.closeInventory(InventoryCloseEvent.Reason.PLAYER);
        server.tick(1);
        assertEquals("Items 2/2", title(alex));

        // After an edit the player quits with the details open; on rejoining, /items reopens that
        // material's details instead of the browser.
        click(alex, 0);
        click(alex, 0);
        String edited = name(alex, 38);
        server.quit(alex);
        alex = browsing();
        assertEquals("Item Colors", title(alex));
        assertEquals(edited, name(alex, 38));
    }

    @Test
    void closingTheDetailsKeepsTheSearch() {
        Player alex = browsing();
        search(alex, "lime");
        // Details opened from a "lime" search return to that search when closed, so
        // LIME_TERRACOTTA is listed too.
        click(alex, 0);
        alex.closeInventory(InventoryCloseEvent.Reason.PLAYER);
        server.tick(1);
        assertEquals(List.of("LIME_CONCRETE", "LIME_CONCRETE_POWDER", "LIME_TERRACOTTA"), listed(alex));
    }
}
