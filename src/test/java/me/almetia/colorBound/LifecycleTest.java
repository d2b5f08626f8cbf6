/*
 * Tests the plugin across start, stop, quit, rejoin and restart: every component exists, each
 * command is registered, and player data written to players.yml on stop or quit is read back. The
 * last test drives the items menu by slot clicks and checks that its page, sort and edited
 * material return after a restart.
 */
package me.almetia.colorBound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.List;

import me.neznamy.tab.api.TabAPI;
import me.neznamy.tab.api.TabPlayer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    /**
     * Component class names relative to me.almetia.colorBound, one per Component class that is
     * expected after enabling.
     */
    private static final List<String> COMPONENTS = List.of("command.ACFCommandHandler", "command.ColorCommand",
            "command.ColorDebugWandCommand", "command.DebugModeCommand", "command.ItemsCommand",
            "listener.CraftListener", "listener.DebugWandListener", "listener.InteractListener",
            "listener.InventoryListener", "listener.ItemsMenuCloseListener", "listener.PickupListener",
            "listener.PlayerConnectionListener", "placeholder.ColorBoundExpansion", "repository.ColorRepository",
            "service.ColorMapperService", "service.ColorService", "service.ItemLabelService",
            "service.NameTagService", "service.TeamColorConfig");

    @Test
    void startCreatesEveryComponentAndStopSavesThePlayers() throws Exception {
        // Enabling the plugin writes a config.yml into its data folder.
        assertTrue(dataFile("config.yml").isFile());
        for (String label : List.of("color", "cbdebug", "debugwand", "items")) {
            assertNotNull(server.getCommandMap().getCommand(label), label);
        }
        ClassLoader loader = plugins.getPlugin("ColorBound").getClass().getClassLoader();
        // Services is looked up through the plugin's class loader so the call reaches the registry
        // the plugin itself filled.
        Method loadIfPresent = loader.loadClass("gg.prisalia.core.util.Services").getMethod("loadIfPresent", Class.class);
        for (String component : COMPONENTS) {
            assertNotNull(loadIfPresent.invoke(null, loader.loadClass("me.almetia.colorBound." + component)), component);
        }

        join("Alex", null).performCommand("cbdebug");
        // Shutting down saves the players, so the debug flag set just before is found in
        // players.yml.
        server.shutdown();
        assertTrue(read("players.yml").contains("debugMode: true"));
    }

    @Test
    void joinColoursTheTabNameAndQuitSavesAndResetsIt() throws Exception {
        Player alex = join("Alex", "green");
        TabPlayer entry = TabAPI.getInstance().getPlayer(alex.getUniqueId());
        alex.performCommand("cbdebug");
        world.dropItem(alex.getLocation(), new ItemStack(Material.MELON_SLICE));
        assertEquals(List.of("[⬤] ✔"), labels(alex));
        // Quitting removes the player's labels, clears the tab-list name and saves the player's
        // data.
        server.quit(alex);
        assertEquals(List.of("-"), labels(alex));
        assertNull(TabAPI.getInstance().getTabListFormatManager().getCustomName(entry));
        assertTrue(read("players.yml").contains("debugMode: true"));

        // A fresh join of the same name gets back green's tab name and, since debug mode returns,
        // the melon label.
        Player back = server.join("Alex");
        assertEquals("<#00a400>Alex", TabAPI.getInstance().getTabListFormatManager().getCustomName(entry));
        assertEquals(List.of("[⬤] ✔"), labels(back));
    }

    @Test
    void playerDataIsReadBackAfterARestart() throws Exception {
        Player alex = join("Alex", "green");
        alex.performCommand("cbdebug");
        alex.performCommand("items");
        // These clicks leave the list on page 2 sorted by name Z-A and end in the editor for the
        // item first in that list, whose material is recorded.
        click(alex, 49);
        click(alex, 52);
        String material = top(alex).getItem(0).getType().name();
        click(alex, 0);
        click(alex, 0);
        // Restarting saves and drops the loaded data, so everything after it comes from
        // players.yml.
        restart();

        // No team is given on rejoin, so green can only come from the saved data.
        alex = join("Alex", null);
        assertEquals("<#00a400>", team(alex));
        alex.performCommand("cbdebug");
        // Debug mode was saved as on, so this toggle turns it off.
        assertTrue(alex.getMessages().get(0).contains("Debug Mode Disabled"));
        alex.performCommand("items");
        assertEquals("Item Colors", title(alex));
        // The items command reopens the editor for the saved material, shown in slot 38.
        assertEquals(material, name(alex, 38));
        alex.closeInventory(InventoryCloseEvent.Reason.PLAYER);
        // Closing the editor brings back the item list one tick later, at the saved page and sort.
        server.tick(1);
        assertEquals("Items 2/2", title(alex));
        assertEquals("Current: Name (Z-A)", lore(top(alex).getItem(49)).get(1));
    }
}
