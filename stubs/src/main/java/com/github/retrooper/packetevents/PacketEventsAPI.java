// Stand-in for PacketEvents' API object: loaded, initialised and terminated with the plug-in.
package com.github.retrooper.packetevents;

import com.github.retrooper.packetevents.manager.player.PlayerManager;

public class PacketEventsAPI {

    private final PlayerManager playerManager = new PlayerManager();
    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public void init() {
        if (!loaded) throw new IllegalStateException("PacketEvents was not loaded");
    }

    public void terminate() {
        loaded = false;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }
}
