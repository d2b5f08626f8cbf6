// Stand-in for ACF's co.aikar.commands.bukkit.contexts.OnlinePlayer: an argument resolved to an online player.
package co.aikar.commands.bukkit.contexts;

import org.bukkit.entity.Player;

public class OnlinePlayer {

    private final Player player;

    public OnlinePlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
