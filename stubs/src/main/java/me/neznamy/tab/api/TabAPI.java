// Stand-in for TAB's me.neznamy.tab.api.TabAPI: the online players' TAB entries, their list names and
// the registered placeholders. getInstance() is null while TAB is not enabled.
package me.neznamy.tab.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.neznamy.tab.api.placeholder.PlaceholderManager;
import me.neznamy.tab.api.tablist.TabListFormatManager;

import org.bukkit.Bukkit;

public class TabAPI {

    private static TabAPI instance;

    private final Map<UUID, TabPlayer> players = new HashMap<>();
    private final TabListFormatManager tabListFormatManager = new TabListFormatManager();
    private final PlaceholderManager placeholderManager = new PlaceholderManager();

    public static TabAPI getInstance() {
        return instance;
    }

    public static void setInstance(TabAPI api) {
        instance = api;
    }

    public TabPlayer getPlayer(UUID id) {
        return Bukkit.getPlayer(id) == null ? null : players.computeIfAbsent(id, TabPlayer::new);
    }

    public TabListFormatManager getTabListFormatManager() {
        return tabListFormatManager;
    }

    public PlaceholderManager getPlaceholderManager() {
        return placeholderManager;
    }
}
