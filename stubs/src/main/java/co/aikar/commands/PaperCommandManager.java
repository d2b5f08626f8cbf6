// Stand-in for ACF's co.aikar.commands.PaperCommandManager: registers each BaseCommand with the server's
// command map under its @CommandAlias names.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandAlias;

import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class PaperCommandManager {

    private final Plugin plugin;
    private final CommandCompletions completions = new CommandCompletions();

    public PaperCommandManager(Plugin plugin) {
        this.plugin = plugin;
    }

    public CommandCompletions getCommandCompletions() {
        return completions;
    }

    public void registerCommand(BaseCommand command) {
        CommandAlias alias = command.getClass().getAnnotation(CommandAlias.class);
        // Aliases are used as written here; ACF first applies its %-token command replacements.
        List<String> labels = List.of(alias.value().toLowerCase(Locale.ROOT).split("\\|"));
        Bukkit.getServer().getCommandMap().register(plugin.getName(), new RootCommand(command, labels, completions));
    }
}
