// Stand-in for ACF's co.aikar.commands.CommandCompletions: completions by "@id", with @players built in.
package co.aikar.commands;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandCompletions {

    private final Map<String, AsyncCommandCompletionHandler<BukkitCommandCompletionContext>> handlers = new HashMap<>();

    CommandCompletions() {
        registerAsyncCompletion("players", c -> Bukkit.getOnlinePlayers().stream().map(Player::getName).toList());
    }

    public void registerAsyncCompletion(String id, AsyncCommandCompletionHandler<BukkitCommandCompletionContext> handler) {
        handlers.put(id.toLowerCase(Locale.ROOT), handler);
    }

    Collection<String> complete(String id) {
        // A token without "@" gives nothing here, unlike ACF, which offers its "|"-separated words
        // as completions.
        var handler = id.startsWith("@") ? handlers.get(id.substring(1).toLowerCase(Locale.ROOT)) : null;
        return handler == null ? List.of() : handler.getCompletions(new BukkitCommandCompletionContext());
    }
}
