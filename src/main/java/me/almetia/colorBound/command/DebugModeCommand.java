/*
 * The /cbdebug command flips a per-player debug flag kept on the PlayData that ColorService
 * returns, then tells the player the new state. The messages say that while the flag is on, the
 * player sees updated lores and nametags.
 */
package me.almetia.colorBound.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.PaperCommandManager;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;

import gg.prisalia.core.annotation.Component;

import me.almetia.colorBound.service.ColorService;
import me.almetia.colorBound.storage.PlayData;

import org.bukkit.entity.Player;

@Component
@CommandAlias("cbdebug")
@CommandPermission("colorbound.admin")
public class DebugModeCommand extends BaseCommand {

    private final ColorService colorService;

    public DebugModeCommand(PaperCommandManager manager, ACFCommandHandler ignored, ColorService colorService) {
        this.colorService = colorService;
        manager.registerCommand(this);
    }

    @Default
    public void toggleDebug(Player player) {
        // The flag is changed directly on the returned PlayData object, and no separate save call
        // is made here.
        PlayData playData = colorService.getData(player.getUniqueId());
        // The current value is read and inverted, so running the command twice restores the
        // original state.
        boolean newDebugState = !playData.isDebugMode();
        playData.setDebugMode(newDebugState);

        if (newDebugState) {
            player.sendMessage("§aColorBound Debug Mode Enabled. You will now see updated lores and nametags.");
        } else {
            player.sendMessage("§cColorBound Debug Mode Disabled. You will no longer see updated lores and nametags.");
        }
    }
}
