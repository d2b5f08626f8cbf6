/*
 * The /items command, limited to colorbound.admin, opens an ItemsMenu for the issuing player and
 * hands it the colour mapper and colour services.
 */
package me.almetia.colorBound.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.PaperCommandManager;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;

import gg.prisalia.core.annotation.Component;

import me.almetia.colorBound.menu.ItemsMenu;
import me.almetia.colorBound.service.ColorMapperService;
import me.almetia.colorBound.service.ColorService;

import org.bukkit.entity.Player;

@Component
@CommandAlias("items")
@CommandPermission("colorbound.admin")
public class ItemsCommand extends BaseCommand {

    /**
     * Both services are held only so they can be passed into each new menu.
     */
    private final ColorMapperService colorMapperService;
    private final ColorService colorService;

    public ItemsCommand(PaperCommandManager manager, ACFCommandHandler ignored,
                        ColorMapperService colorMapperService,
                        ColorService colorService) {
        this.colorMapperService = colorMapperService;
        this.colorService = colorService;
        manager.registerCommand(this);
    }

    @Default
    public void openItemsMenu(Player player) {
        // The new menu is not stored. Only its constructor runs here, so showing anything to the
        // player depends on that constructor.
        new ItemsMenu(player, colorMapperService, colorService);
    }
}
