/*
 * Tests what players see: labels over dropped items for players in debug mode, the scoreboard team
 * and tab-list name for each team, and the colour placeholders served to TAB and to
 * PlaceholderAPI. A label list entry of "-" stands for a label that was taken away.
 */
package me.almetia.colorBound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.neznamy.tab.api.TabAPI;
import me.neznamy.tab.api.TabPlayer;
import me.neznamy.tab.api.placeholder.PlayerPlaceholder;
import me.neznamy.tab.api.tablist.TabListFormatManager;

import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;

class LabelTest extends ServerTest {

    /**
     * Drops a single item at the player's feet, which puts it within label range.
     */
    private Item drop(Player player, Material type) {
        return world.dropItem(player.getLocation(), new ItemStack(type));
    }

    @Test
    void debugPlayerSeesLabelsOverNearbyItemsUntilTakenOrOutOfRange() {
        Player alex = join("Alex", "green");
        Player bob = join("Bob", "green");
        alex.performCommand("cbdebug");
        Item melon = drop(alex, Material.MELON_SLICE);
        drop(alex, Material.BOW);
        drop(alex, Material.STONE);
        // For a green player the melon shows a tick, the bow shows Unclaimed and the stone shows a
        // cross.
        assertEquals(List.of("[⬤] ✔", "Unclaimed", "[⬤] ✘"), labels(alex));
        // Bob is not in debug mode, so he is shown no labels.
        assertEquals(List.of(), labels(bob));

        // Once the melon is picked up, its label is removed for Alex.
        call(new EntityPickupItemEvent(bob, melon));
        assertEquals(List.of("-"), labels(alex));
        alex.teleport(alex.getLocation().add(30, 0, 0));
        // After moving 30 blocks away and 20 ticks, the two labels left are removed as out of
        // range.
        server.tick(20);
        assertEquals(List.of("-", "-"), labels(alex));
    }

    @Test
    void atMostFifteenLabelsAreShownAndDebugOffHidesThem() {
        Player alex = join("Alex", "green");
        alex.performCommand("cbdebug");
        // Sixteen drops show that labels stop at fifteen.
        for (int i = 0; i < 16; i++) drop(alex, Material.MELON_SLICE);
        assertEquals(15, labels(alex).size());
        server.tick(20);
        // A 20-tick refresh shows the fifteen labels again.
        assertEquals(15, labels(alex).stream().filter(label -> !label.equals("-")).count());
        alex.performCommand("cbdebug");
        server.tick(20);
        // With debug mode toggled off, all fifteen labels are removed on the next refresh.
        assertEquals(15, labels(alex).stream().filter("-"::equals).count());
    }

    @Test
    void teamColoursTheTabListName() {
        Scoreboard board = server.getScoreboardManager().getMainScoreboard();
        // Each team has a scoreboard team named cb_ plus the team name.
        for (String team : TEAMS) assertNotNull(board.getTeam("cb_" + team));
        assertEquals(NamedTextColor.WHITE, board.getTeam("cb_white").color());

        Player alex = join("Alex", "blue");
        TabListFormatManager names = TabAPI.getInstance().getTabListFormatManager();
        TabPlayer entry = TabAPI.getInstance().getPlayer(alex.getUniqueId());
        assertEquals("<#2848ae>Alex", names.getCustomName(entry));
        server.dispatchCommand(server.getConsoleSender(), "color remove Alex");
        // Removing the team clears the custom tab-list name.
        assertNull(names.getCustomName(entry));
    }

    @Test
    void tabPlaceholderGivesTheTeamColour() {
        Player alex = join("Alex", null);
        PlayerPlaceholder hex = TabAPI.getInstance().getPlaceholderManager().getPlaceholder("%colorbound_hex%");
        TabPlayer entry = TabAPI.getInstance().getPlayer(alex.getUniqueId());
        // With no team, TAB's placeholder gives &f; with a team, it gives the team's hex tag.
        assertEquals("&f", hex.request(entry));
        server.dispatchCommand(server.getConsoleSender(), "color red Alex");
        assertEquals("<#dd2520>", hex.request(entry));
    }

    @Test
    void placeholderApiGivesTheTeamColour() {
        Player alex = join("Alex", null);
        // Unknown colorbound placeholders stay as written; a player without a team gets <#FFFFFF>.
        assertEquals("<#FFFFFF> %colorbound_other%", PlaceholderAPI.setPlaceholders(alex, "%colorbound_hex% %colorbound_other%"));
        server.dispatchCommand(server.getConsoleSender(), "color green Alex");
        assertEquals("<#00a400>", PlaceholderAPI.setPlaceholders(alex, "%colorbound_hex%"));
    }
}
