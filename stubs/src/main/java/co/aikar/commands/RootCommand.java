// Stand-in for ACF's root command: runs the @Subcommand or @Default method a typed line names, after the
// class and method permissions, with the sender, String and OnlinePlayer arguments it declares.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.Optional;
import co.aikar.commands.annotation.Single;
import co.aikar.commands.annotation.Subcommand;
import co.aikar.commands.annotation.Syntax;
import co.aikar.commands.bukkit.contexts.OnlinePlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

final class RootCommand extends Command {

    private final BaseCommand command;
    private final CommandCompletions completions;
    private final Map<String, Method> subcommands = new LinkedHashMap<>();
    private Method defaultMethod;

    RootCommand(BaseCommand command, List<String> labels, CommandCompletions completions) {
        super(labels.get(0), labels);
        this.command = command;
        this.completions = completions;
        for (Method method : command.getClass().getMethods()) {
            Subcommand subcommand = method.getAnnotation(Subcommand.class);
            if (subcommand != null) {
                // A multi-word subcommand name is stored whole in this stub and can only match one
                // typed word, unlike ACF, whose @Subcommand paths may span several arguments.
                for (String name : subcommand.value().toLowerCase(Locale.ROOT).split("\\|")) subcommands.put(name, method);
            } else if (method.isAnnotationPresent(Default.class)) {
                defaultMethod = method;
            }
        }
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        Method method = args.length > 0 ? subcommands.get(args[0].toLowerCase(Locale.ROOT)) : null;
        String usage = "/" + label;
        if (method != null) {
            usage += " " + args[0];
            args = Arrays.copyOfRange(args, 1, args.length);
        } else {
            method = defaultMethod;
        }
        if (method == null) {
            sender.sendMessage("Unknown command: /" + label + " " + String.join(" ", args));
            return false;
        }
        if (!permitted(sender, command.getClass().getAnnotation(CommandPermission.class))
                || !permitted(sender, method.getAnnotation(CommandPermission.class))) {
            sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
            return true;
        }
        Parameter[] params = method.getParameters();
        if (!params[0].getType().isInstance(sender)) {
            sender.sendMessage("This command can only be run by a player.");
            return true;
        }
        Object[] values = new Object[params.length];
        values[0] = sender;
        for (int i = 1; i < params.length; i++) {
            if (i > args.length) {
                if (params[i].isAnnotationPresent(Optional.class)) continue;
                Syntax syntax = method.getAnnotation(Syntax.class);
                sender.sendMessage("Usage: " + usage + (syntax == null ? "" : " " + syntax.value()));
                return true;
            }
            String arg = args[i - 1];
            if (params[i].getType() == OnlinePlayer.class) {
                Player player = Bukkit.getPlayerExact(arg);
                if (player == null) {
                    sender.sendMessage("No player matching " + arg + " is online.");
                    return true;
                }
                values[i] = new OnlinePlayer(player);
            } else {
                // Every parameter type but OnlinePlayer gets the typed text as a String in this
                // stub; ACF converts arguments such as numbers through its context resolvers.
                boolean rest = i == params.length - 1 && !params[i].isAnnotationPresent(Single.class);
                values[i] = rest ? String.join(" ", Arrays.copyOfRange(args, i - 1, args.length)) : arg;
            }
        }
        try {
            method.invoke(command, values);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Error running /" + label, e.getCause());
        }
        return true;
    }

    private static boolean permitted(CommandSender sender, CommandPermission permission) {
        return permission == null || sender.hasPermission(permission.value());
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        int index = args.length - 1;
        List<String> candidates = new ArrayList<>();
        Method method = index > 0 ? subcommands.get(args[0].toLowerCase(Locale.ROOT)) : null;
        int argIndex = index;
        if (method != null) {
            argIndex--;
        } else {
            method = defaultMethod;
            if (index == 0) candidates.addAll(subcommands.keySet());
        }
        CommandCompletion completion = method == null ? null : method.getAnnotation(CommandCompletion.class);
        if (completion != null) {
            String[] ids = completion.value().split(" ");
            if (argIndex < ids.length) candidates.addAll(completions.complete(ids[argIndex]));
        }
        String prefix = args[index].toLowerCase(Locale.ROOT);
        return candidates.stream().filter(c -> c.toLowerCase(Locale.ROOT).startsWith(prefix)).toList();
    }
}
