// Stand-in for TAB's PlayerPlaceholder: a value worked out per player.
package me.neznamy.tab.api.placeholder;

import java.util.function.Function;

import me.neznamy.tab.api.TabPlayer;

public class PlayerPlaceholder {

    private final Function<TabPlayer, Object> function;

    PlayerPlaceholder(Function<TabPlayer, Object> function) {
        this.function = function;
    }

    public Object request(TabPlayer player) {
        return function.apply(player);
    }
}
