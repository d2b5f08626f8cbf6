/*
 * Handles the admin /color command. The default form assigns a team to a player, and the remove
 * subcommand clears it. Both use the named online player as the target or, if none is given, the
 * sender when the sender is a player. Each then updates the stored assignment through
 * ColorService, asks ItemLabelService to refresh that player, and updates the name tag through
 * NameTagService before messaging those involved.
 */
package me.almetia.colorBound.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.PaperCommandManager;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandCompletion;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;
import co.aikar.commands.annotation.Optional;
import co.aikar.commands.annotation.Single;
import co.aikar.commands.annotation.Subcommand;
import co.aikar.commands.annotation.Syntax;
import co.aikar.commands.bukkit.contexts.OnlinePlayer;

import gg.prisalia.core.annotation.Component;

import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.service.ColorService;
import me.almetia.colorBound.service.ItemLabelService;
import me.almetia.colorBound.service.NameTagService;

import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@Component
@CommandAlias("color")
public class ColorCommand extends BaseCommand {

    private final ColorService colorService;
    private final ItemLabelService labelService;
    private final NameTagService nameTagService;

    public ColorCommand(
            PaperCommandManager manager,
            ACFCommandHandler ignoredCompletionRegistrar,
            ColorService colorService,
            ItemLabelService labelService,
            NameTagService nameTagService
    ) {
        this.colorService = colorService;
        this.labelService = labelService;
        this.nameTagService = nameTagService;
        manager.registerCommand(this);
    }

    @Subcommand("remove")
    @CommandPermission("colorbound.admin")
    @Syntax("[player]")
    @CommandCompletion("@players")
    public void removeColor(CommandSender sender, @Optional OnlinePlayer target) {
        // A console sender with no target resolves to null, and the next check answers that case
        // with an error message.
        Player targetPlayer = target == null
                ? (sender instanceof Player p ? p : null)
                : target.getPlayer();
        if (targetPlayer == null) {
            sender.sendMessage(net.kyori.adventure.text.Component.text("Please specify a player.", NamedTextColor.RED));
            return;
        }

        // The stored assignment changes first, then the label refresh and the name-tag update run
        // for the same player.
        colorService.removeColor(targetPlayer.getUniqueId());
        labelService.refreshForPlayer(targetPlayer);
        nameTagService.removeFromAll(targetPlayer);

        // This compares references. A player acting on themselves gets a single message, while
        // otherwise both the sender and the target are told.
        if (sender == targetPlayer) {
            targetPlayer.sendMessage(net.kyori.adventure.text.Component.text("You have removed your team.", NamedTextColor.YELLOW));
        } else {
            sender.sendMessage(net.kyori.adventure.text.Component.text("Removed " + targetPlayer.getName() + "'s team.", NamedTextColor.GREEN));
            targetPlayer.sendMessage(net.kyori.adventure.text.Component.text("Your team has been removed.", NamedTextColor.YELLOW));
        }
    }

    @Default
    @CommandPermission("colorbound.admin")
    @Syntax("<team> [player]")
    @CommandCompletion("@colors @players")
    public void setColor(CommandSender sender, @Single String teamName, @Optional OnlinePlayer target) {
        Player targetPlayer = target == null
                ? (sender instanceof Player p ? p : null)
                : target.getPlayer();
        if (targetPlayer == null) {
            sender.sendMessage(net.kyori.adventure.text.Component.text("Please specify a player.", NamedTextColor.RED));
            return;
        }

        PlayerTeam team;
        try {
            // Matching ignores case because the input is upper-cased first, so "Green" and "green"
            // both give GREEN. Any other text, such as "lime", throws and is reported below.
            team = PlayerTeam.valueOf(teamName.toUpperCase());
        } catch (IllegalArgumentException ex) {
            // The valid names are written out by hand and must be kept in step with the PlayerTeam
            // constants.
            sender.sendMessage(net.kyori.adventure.text.Component.text("Unknown team: " + teamName + ". Valid: green, blue, red, yellow, orange, pink, purple, brown, black, gray, white", NamedTextColor.RED));
            return;
        }

        colorService.setColor(targetPlayer.getUniqueId(), team);
        labelService.refreshForPlayer(targetPlayer);
        nameTagService.applyColor(targetPlayer, team);

        if (sender == targetPlayer) {
            targetPlayer.sendMessage(net.kyori.adventure.text.Component.text("You have set your team.", NamedTextColor.YELLOW));
        } else {
            sender.sendMessage(net.kyori.adventure.text.Component.text("Set " + targetPlayer.getName() + "'s team to " + team.getDisplayName() + ".", NamedTextColor.GREEN));
            targetPlayer.sendMessage(net.kyori.adventure.text.Component.text("Your team has been set to " + team.getDisplayName() + ".", NamedTextColor.GREEN));
        }
    }
}
