/*
 * Tests the color, cbdebug and debugwand commands from the console and from players, checking what
 * each sender is sent and the colour tag that team gives back. Green reads back as <#00a400>, red
 * as <#dd2520>, and no team as <#FFFFFF>.
 */
package me.almetia.colorBound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    /**
     * Returns every message the console holds once the command has run, for exact comparison.
     */
    private List<String> console(String command) {
        CommandSender console = server.getConsoleSender();
        server.dispatchCommand(console, command);
        return server.getConsoleSender().getMessages();
    }

    @Test
    void consoleSetsAPlayersTeam() {
        Player alex = join("Alex", null);
        assertEquals(List.of("Set Alex's team to Green."), console("color green Alex"));
        assertEquals(List.of("Your team has been set to Green."), alex.getMessages());
        assertEquals("<#00a400>", team(alex));
    }

    @Test
    void setTeamRefusesUnknownTeamsMissingPlayersAndNonOps() {
        Player alex = join("Alex", null);
        assertEquals(List.of("Please specify a player."), console("color green"));
        // An unknown name is refused with the list of valid teams, which begins with green and
        // blue.
        assertTrue(last(console("color teal Alex")).startsWith("Unknown team: teal. Valid: green, blue,"));
        // Bob joins through the server rather than join, and his own color command leaves him on
        // the no-team colour.
        Player bob = server.join("Bob");
        bob.performCommand("color red");
        assertEquals("<#FFFFFF>", team(bob));

        // With only a team name, the command sets the sender's own team.
        alex.performCommand("color red");
        assertEquals(List.of("You have set your team."), alex.getMessages());
        assertEquals("<#dd2520>", team(alex));
    }

    @Test
    void removeTakesTheTeamAway() {
        Player alex = join("Alex", "green");
        assertEquals(List.of("Removed Alex's team."), console("color remove Alex"));
        assertEquals(List.of("Your team has been removed."), alex.getMessages());
        assertEquals("<#FFFFFF>", team(alex));
        // Without a player name, remove acts on the sender.
        alex.performCommand("color remove");
        assertEquals("You have removed your team.", last(alex.getMessages()));
    }

    @Test
    void completesTeamNamesThenPlayers() {
        join("Alex", null);
        CommandSender console = server.getConsoleSender();
        assertTrue(server.getCommandMap().tabComplete(console, "color ").containsAll(List.of(TEAMS)));
        // A typed prefix narrows the team names, giving green before gray.
        assertEquals(List.of("green", "gray"), server.getCommandMap().tabComplete(console, "color g"));
        // Once a team is given, the next argument completes online player names.
        assertEquals(List.of("Alex"), server.getCommandMap().tabComplete(console, "color green "));
    }

    @Test
    void debugModeToggles() {
        Player alex = join("Alex", null);
        alex.performCommand("cbdebug");
        alex.performCommand("cbdebug");
        // Each toggle message starts with a section-sign colour code: green for enabled, red for
        // disabled.
        assertTrue(alex.getMessages().get(0).startsWith("§aColorBound Debug Mode Enabled."));
        assertTrue(alex.getMessages().get(1).startsWith("§cColorBound Debug Mode Disabled."));
    }

    @Test
    void debugWandIsGiven() {
        Player alex = join("Alex", null);
        alex.performCommand("debugwand");
        ItemStack wand = alex.getInventory().getItem(0);
        assertEquals(Material.DEBUG_STICK, wand.getType());
        ItemMeta meta = wand.getItemMeta();
        assertEquals("ColorBound Debug Wand", plain(meta.displayName()));
        assertEquals(List.of("Right-click a block to view", "and edit its color categories."), lore(wand));
        // The wand is marked by a byte entry under this plugin key in the item's persistent data.
        NamespacedKey key = new NamespacedKey(plugins.getPlugin("ColorBound"), "colorbound_debug_wand");
        assertTrue(meta.getPersistentDataContainer().has(key, PersistentDataType.BYTE));
        // substring(2) skips the two-character colour code before the text.
        assertEquals("You have received the ColorBound Debug Wand!", alex.getMessages().get(0).substring(2));
    }
}
