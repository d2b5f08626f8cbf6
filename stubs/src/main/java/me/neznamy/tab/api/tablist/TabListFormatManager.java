// Stand-in for TAB's TabListFormatManager: a custom tab-list name per player (null: TAB's default).
package me.neznamy.tab.api.tablist;

import java.util.HashMap;
import java.util.Map;

import me.neznamy.tab.api.TabPlayer;

public class TabListFormatManager {

    private final Map<TabPlayer, String> names = new HashMap<>();

    public void setName(TabPlayer player, String customName) {
        names.put(player, customName);
    }

    public String getCustomName(TabPlayer player) {
        return names.get(player);
    }
}
