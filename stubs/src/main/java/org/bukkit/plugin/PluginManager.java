// Stand-in for Paper's org.bukkit.plugin.PluginManager: loads plug-ins by their plugin.yml, each in its own
// class loader with the data folder plugins/<name>/, and calls events on the @EventHandler methods of the
// registered listeners by event type, priority and ignoreCancelled.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class PluginManager {

    private record Registration(Plugin plugin, Listener listener, Method method, Class<?> eventType,
                                EventPriority priority, boolean ignoreCancelled) {
    }

    private final File pluginsFolder;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();

    public PluginManager(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Loads a plug-in jar or folder by its plugin.yml and calls its onLoad. */
    public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        PluginClassLoader loader = new PluginClassLoader(file, getClass().getClassLoader());
        URL descriptionUrl = loader.findResource("plugin.yml");
        if (descriptionUrl == null) throw new IOException("No plugin.yml in " + file);
        YamlConfiguration description = new YamlConfiguration();
        try (InputStream in = descriptionUrl.openStream()) {
            description.loadFromString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
        ConfigurationSection permissions = description.getConfigurationSection("permissions");
        if (permissions != null) {
            for (String permission : permissions.getKeys(false)) {
                permissionDefaults.put(permission, String.valueOf(permissions.get(permission + ".default")));
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        loader.setPlugin(plugin);
        return load((String) description.get("name"), plugin);
    }

    /** Host side: loads a plug-in whose classes are on the server's own class path (the stand-in plug-ins). */
    public Plugin loadPlugin(String name, Class<? extends JavaPlugin> main) throws ReflectiveOperationException {
        return load(name, main.getDeclaredConstructor().newInstance());
    }

    private Plugin load(String name, JavaPlugin plugin) {
        plugin.init(name, new File(pluginsFolder, name));
        plugins.put(name, plugin);
        plugin.onLoad();
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        // Calls onEnable every time in this stub; Paper skips a plug-in that is already enabled.
        plugin.onEnable();
    }

    public void disablePlugins() {
        List<Plugin> loaded = new ArrayList<>(plugins.values());
        for (int i = loaded.size() - 1; i >= 0; i--) {
            Plugin plugin = loaded.get(i);
            // An exception from onDisable escapes here and stops the rest; Paper logs it and goes
            // on.
            plugin.onDisable();
            registrations.removeIf(r -> r.plugin() == plugin);
            Bukkit.getScheduler().cancelTasks(plugin);
        }
    }

    public String getPermissionDefault(String permission) {
        return permissionDefaults.getOrDefault(permission, "op");
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Class<?> type = listener.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                // Any one-parameter method counts here, private ones in superclasses too; Bukkit
                // needs an Event parameter and scans only public and own declared methods.
                if (handler == null || method.getParameterCount() != 1) continue;
                method.setAccessible(true);
                registrations.add(new Registration(plugin, listener, method, method.getParameterTypes()[0],
                        handler.priority(), handler.ignoreCancelled()));
            }
        }
        registrations.sort(Comparator.comparing(Registration::priority));
    }

    /** Used by HandlerList.unregisterAll. */
    public void unregisterEvents(Listener listener) {
        registrations.removeIf(r -> r.listener() == listener);
    }

    public void callEvent(Event event) {
        for (Registration r : List.copyOf(registrations)) {
            // isInstance lets a supertype handler get every subtype; Bukkit dispatches by the
            // HandlerList of the declared event class and refuses a class without one.
            if (!r.eventType().isInstance(event)) continue;
            if (r.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                r.method().invoke(r.listener(), event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName()
                        + " to " + r.plugin().getName(), e instanceof InvocationTargetException t ? t.getCause() : e);
            }
        }
    }
}
