// Stand-in for ACF's co.aikar.commands.BukkitCommandCompletionContext: who asks for completions.
package co.aikar.commands;

import org.bukkit.command.CommandSender;

public class BukkitCommandCompletionContext {

    private final CommandSender sender;

    public BukkitCommandCompletionContext(CommandSender sender) {
        this.sender = sender;
    }

    public CommandSender getSender() {
        return sender;
    }
}
