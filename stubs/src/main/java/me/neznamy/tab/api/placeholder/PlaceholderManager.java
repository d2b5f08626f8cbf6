// Stand-in for TAB's PlaceholderManager: player placeholders by identifier.
package me.neznamy.tab.api.placeholder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import me.neznamy.tab.api.TabPlayer;

public class PlaceholderManager {

    private final Map<String, PlayerPlaceholder> placeholders = new HashMap<>();

    /**
     * The refresh interval is ignored and each request runs the function; TAB caches values and
     * refreshes them per interval.
     */
    public PlayerPlaceholder registerPlayerPlaceholder(String identifier, int refresh, Function<TabPlayer, Object> function) {
        PlayerPlaceholder placeholder = new PlayerPlaceholder(function);
        placeholders.put(identifier, placeholder);
        return placeholder;
    }

    public PlayerPlaceholder getPlaceholder(String identifier) {
        return placeholders.get(identifier);
    }
}
