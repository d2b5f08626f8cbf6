/*
 * The /debugwand command, limited to colorbound.admin, puts the wand item supplied by
 * DebugWandListener into the issuing player's inventory. Because the handler takes a Player, it is
 * meant for in-game players.
 */
package me.almetia.colorBound.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.PaperCommandManager;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;

import gg.prisalia.core.annotation.Component;

import me.almetia.colorBound.listener.DebugWandListener;

import org.bukkit.entity.Player;

@Component
@CommandAlias("debugwand")
@CommandPermission("colorbound.admin")
public class ColorDebugWandCommand extends BaseCommand {

    private final DebugWandListener wandListener;

    /**
     * The unused handler argument only makes sure the colors completion is built before this
     * command registers.
     */
    public ColorDebugWandCommand(PaperCommandManager manager, ACFCommandHandler ignored, DebugWandListener wandListener) {
        this.wandListener = wandListener;
        manager.registerCommand(this);
    }

    @Default
    public void giveDebugWand(Player player) {
        player.getInventory().addItem(wandListener.getDebugWand());
        player.sendMessage("§aYou have received the ColorBound Debug Wand!");
    }
}
