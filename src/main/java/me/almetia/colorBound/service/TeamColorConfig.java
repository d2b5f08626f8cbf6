package me.almetia.colorBound.service;

import gg.prisalia.core.annotation.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import me.almetia.colorBound.ColorBound;
import me.almetia.colorBound.color.ColorCategory;
import me.almetia.colorBound.color.PlayerTeam;

import org.bukkit.configuration.ConfigurationSection;

/*
    Reads each PlayerTeam from the plugin config and translates it to a list of
    ColorCategory values that ColorMapperService uses for item recognition.

    Config format (plugin config.yml):
      teams:
        GREEN:
          colors:
            - GREEN
            - LIME
        PURPLE:
          colors:
            - PURPLE
            - MAGENTA
            - ENCHANTED

    If a team is missing from config, the built-in defaults are used.
    Invalid category names are skipped with a console warning
 */

@Component
public class TeamColorConfig {

    private static final Map<PlayerTeam, List<ColorCategory>> DEFAULTS = new EnumMap<>(PlayerTeam.class);

    static {
        DEFAULTS.put(PlayerTeam.GREEN, List.of(ColorCategory.GREEN, ColorCategory.LIME));
        DEFAULTS.put(PlayerTeam.BLUE, List.of(ColorCategory.BLUE, ColorCategory.CYAN, ColorCategory.LIGHT_BLUE));
        DEFAULTS.put(PlayerTeam.RED, List.of(ColorCategory.RED));
        DEFAULTS.put(PlayerTeam.YELLOW, List.of(ColorCategory.YELLOW));
        DEFAULTS.put(PlayerTeam.ORANGE, List.of(ColorCategory.ORANGE, ColorCategory.COPPER));
        // MAGENTA and ENCHANTED belong to both PINK and PURPLE, so categories are not exclusive to
        // one team.
        DEFAULTS.put(PlayerTeam.PINK, List.of(ColorCategory.PINK, ColorCategory.MAGENTA, ColorCategory.ENCHANTED));
        DEFAULTS.put(PlayerTeam.PURPLE, List.of(ColorCategory.PURPLE, ColorCategory.MAGENTA, ColorCategory.ENCHANTED));
        DEFAULTS.put(PlayerTeam.BROWN, List.of(ColorCategory.BROWN));
        DEFAULTS.put(PlayerTeam.BLACK, List.of(ColorCategory.BLACK));
        DEFAULTS.put(PlayerTeam.GRAY, List.of(ColorCategory.GRAY, ColorCategory.LIGHT_GRAY));
        DEFAULTS.put(PlayerTeam.WHITE, List.of(ColorCategory.WHITE));
    }

    private final Map<PlayerTeam, List<ColorCategory>> teamColors = new EnumMap<>(PlayerTeam.class);

    /**
     * Config is read once here; later edits to config.yml take effect only when this object is
     * rebuilt.
     */
    public TeamColorConfig(ColorBound plugin) {
        ConfigurationSection teams = plugin.getConfig().getConfigurationSection("teams");

        for (PlayerTeam team : PlayerTeam.values()) {
            List<ColorCategory> resolved = null;

            if (teams != null) {
                ConfigurationSection teamSection = teams.getConfigurationSection(team.name());
                if (teamSection != null) {
                    // Bukkit returns an empty list when "colors" is missing, so that case also
                    // falls back to the defaults.
                    List<String> catNames = teamSection.getStringList("colors");
                    List<ColorCategory> parsed = new ArrayList<>();
                    for (String name : catNames) {
                        try {
                            // Names are uppercased, so "lime" matches LIME. valueOf throws
                            // IllegalArgumentException for unknown names.
                            parsed.add(ColorCategory.valueOf(name.toUpperCase()));
                        } catch (IllegalArgumentException e) {
                            plugin.getLogger().warning(
                                    "[ColorBound] Unknown color category '" + name + "' for team " + team.name() + " \u2014 skipping.");
                        }
                    }
                    // A list that is empty or entirely invalid falls back to the defaults instead
                    // of leaving the team with no colors.
                    if (!parsed.isEmpty()) {
                        resolved = Collections.unmodifiableList(parsed);
                    }
                }
            }

            // Resolution order: the config list if it holds at least one valid name, otherwise the
            // built-in default, otherwise an empty list.
            teamColors.put(team, resolved != null ? resolved : DEFAULTS.getOrDefault(team, List.of()));
        }
    }

    /**
     * Returns the list of ColorCategory values assigned to the given team.
     * Falls back to built-in defaults if no valid config entry was found.
     *
     * @param team the player team to look up
     * @return the immutable list of color categories for this team
     */
    public List<ColorCategory> getCategories(PlayerTeam team) {
        // The constructor fills every team, so the result is never null.
        return teamColors.getOrDefault(team, List.of());
    }

}
