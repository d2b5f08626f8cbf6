// Stand-in for TAB's me.neznamy.tab.api.TabPlayer: an online player as TAB sees it.
package me.neznamy.tab.api;

import java.util.UUID;

public class TabPlayer {

    private final UUID uniqueId;

    public TabPlayer(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
