// Stand-in for Paper's org.bukkit.plugin.java.JavaPlugin: name, data folder, logger and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private String name;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the PluginManager before onLoad. */
    public final void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.logger = Logger.getLogger(name);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        // Only the data folder's file is loaded in this stub; Paper also uses the jar's config.yml
        // as defaults.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        ClassLoader loader = getClass().getClassLoader();
        URL resource = loader instanceof PluginClassLoader own ? own.findResource("config.yml") : loader.getResource("config.yml");
        // With no bundled config.yml this returns quietly; Paper throws IllegalArgumentException.
        if (file.exists() || resource == null) return;
        try (InputStream in = resource.openStream()) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(getProvidingPlugin(type));
    }

    public static JavaPlugin getProvidingPlugin(Class<?> type) {
        // Null while the plug-in is being constructed; Paper throws IllegalStateException.
        if (type.getClassLoader() instanceof PluginClassLoader loader) return loader.getPlugin();
        throw new IllegalArgumentException(type + " is not provided by a plug-in");
    }
}
