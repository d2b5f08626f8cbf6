/*
 * Provides a PlaceholderAPI expansion under the identifier colorbound whose one handled parameter,
 * hex, yields the requesting player's team text colour as a tag, read through ColorService.
 */
package me.almetia.colorBound.placeholder;

import gg.prisalia.core.annotation.Component;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.service.ColorService;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

@Component
public class ColorBoundExpansion extends PlaceholderExpansion {

    private final ColorService colorService;

    public ColorBoundExpansion(ColorService colorService) {
        this.colorService = colorService;
    }

    @Override
    public boolean persist() {
        // Returning true keeps the expansion registered when PlaceholderAPI reloads.
        return true;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "colorbound";
    }

    @Override
    public @NotNull String getAuthor() {
        return "author.example";
    }

    @Override
    public @NotNull String getVersion() {
        return "1.0";
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        // With no player to look up, the placeholder renders as an empty string.
        if (player == null) return "";
        if (params.equalsIgnoreCase("hex")) {
            PlayerTeam team = colorService.getColor(player.getUniqueId());
            // A player with no team gets <#FFFFFF>; otherwise the team colour's hex string is
            // wrapped, so a colour of #ff5555 yields <#ff5555>.
            return team != null ? "<" + team.getTextColor().asHexString() + ">" : "<#FFFFFF>";
        }
        // Any other parameter returns null, which PlaceholderAPI treats as an unrecognised
        // placeholder.
        return null;
    }
}
