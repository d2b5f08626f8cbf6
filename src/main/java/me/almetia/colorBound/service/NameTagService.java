/*
 * Colors player names by team. The constructor makes sure the main scoreboard has one team for
 * each PlayerTeam, with an empty prefix and the team's color where it is a named color. The TAB
 * methods show a player's team color as a hex tag, either through a placeholder that TAB resolves
 * itself or by overriding the tab-list name directly.
 */
package me.almetia.colorBound.service;

import gg.prisalia.core.annotation.Component;

import me.neznamy.tab.api.TabAPI;
import me.neznamy.tab.api.TabPlayer;
import me.almetia.colorBound.ColorBound;
import me.almetia.colorBound.color.PlayerTeam;

import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/*
    Changes players name display colors based on their assigned color team using the PlayerTeam enum and hooks.
 */

@Component
public class NameTagService {

    /**
     * Each team name is this prefix plus the lowercased enum name, so GREEN becomes "cb_green".
     */
    private static final String TEAM_PREFIX = "cb_";

    private final Scoreboard scoreboard;
    private final ColorService colorService;

    public NameTagService(ColorBound plugin, ColorService colorService) {
        this.scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        this.colorService = colorService;

        for (PlayerTeam team : PlayerTeam.values()) {
            String teamName = TEAM_PREFIX + team.name().toLowerCase();
            // An existing team is reused, because registerNewTeam throws when the name is already
            // taken on the main scoreboard.
            Team scoreboardTeam = scoreboard.getTeam(teamName);
            if (scoreboardTeam == null) {
                scoreboardTeam = scoreboard.registerNewTeam(teamName);
            }
            scoreboardTeam.prefix(net.kyori.adventure.text.Component.empty());
            // Only named colors can be set on a scoreboard team, so a team with a hex color keeps
            // its current team color.
            if (team.getTextColor() instanceof NamedTextColor namedColor) {
                scoreboardTeam.color(namedColor);
            }
        }
    }

    public void registerPlaceholder() {
        // Returns early when TAB isn't loaded, so TabAPI is never called.
        if (Bukkit.getPluginManager().getPlugin("TAB") == null) return;

        TabAPI.getInstance().getPlaceholderManager().registerPlayerPlaceholder(
                "%colorbound_hex%", 500, tabPlayer -> {
                    Player player = Bukkit.getPlayer(tabPlayer.getUniqueId());
                    if (player == null) return "&f";
                    PlayerTeam team = colorService.getColor(player.getUniqueId());
                    return team != null ? "<" + team.getTextColor().asHexString() + ">" : "&f";
                }
        );
    }

    public void applyColor(Player player, PlayerTeam team) {
        if (team == null) return;
        TabPlayer tabPlayer = TabAPI.getInstance().getPlayer(player.getUniqueId());
        if (tabPlayer == null) return;
        String hexCode = "<" + team.getTextColor().asHexString() + ">";
        var tabFormatManager = TabAPI.getInstance().getTabListFormatManager();
        if (tabFormatManager != null) {
            // The hex tag goes straight before the plain player name.
            tabFormatManager.setName(tabPlayer, hexCode + player.getName());
        }
    }

    public void removeFromAll(Player player) {
        TabPlayer tabPlayer = TabAPI.getInstance().getPlayer(player.getUniqueId());
        if (tabPlayer == null) return;
        var tabFormatManager = TabAPI.getInstance().getTabListFormatManager();
        if (tabFormatManager != null) {
            // Passing null clears the name override.
            tabFormatManager.setName(tabPlayer, null);
        }
    }
}
