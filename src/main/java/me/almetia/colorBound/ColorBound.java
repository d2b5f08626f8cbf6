/*
 * Plugin entry point that ties PacketEvents to the server lifecycle: the packet API is built and
 * loaded during load, initialised on enable, and terminated on disable once colour data has been
 * saved. Enable also passes the plugin and a new command manager to the supervisor loader, then
 * registers placeholders, with the external expansion only when PlaceholderAPI is installed.
 */
package me.almetia.colorBound;

import co.aikar.commands.PaperCommandManager;

import com.github.retrooper.packetevents.PacketEvents;

import gg.prisalia.core.loader.SupervisorLoader;
import gg.prisalia.core.util.Services;

import io.github.retrooper.packetevents.factory.spigot.SpigotPacketEventsBuilder;

import me.almetia.colorBound.placeholder.ColorBoundExpansion;
import me.almetia.colorBound.repository.ColorRepository;
import me.almetia.colorBound.service.NameTagService;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class ColorBound extends JavaPlugin {

    @Override
    public void onLoad() {
        // The API must be set and loaded here, during load, so that onEnable can call init on it.
        PacketEvents.setAPI(SpigotPacketEventsBuilder.build(this));
        PacketEvents.getAPI().load();
    }

    @Override
    public void onEnable() {
        saveDefaultConfig();
        PacketEvents.getAPI().init();

        PaperCommandManager commandManager = new PaperCommandManager(this);
        SupervisorLoader.register(this, commandManager);
        Services.loadIfPresent(NameTagService.class).registerPlaceholder();

        // The expansion is looked up and registered only when a plugin named PlaceholderAPI is
        // loaded on the server.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            ColorBoundExpansion expansion = Services.loadIfPresent(ColorBoundExpansion.class);
            expansion.register();
        }
    }

    @Override
    public void onDisable() {
        // Saving happens before PacketEvents is terminated, which reverses the order used on
        // enable.
        Services.loadIfPresent(ColorRepository.class).saveAll(false);
        PacketEvents.getAPI().terminate();
    }
}
