/*
 * Finds the plugin's own classes, makes one instance of each class marked with Component, and
 * registers the listeners among them. The first pass lists the class files in the plugin's code
 * source (a directory or a jar), sorts their names and keeps the annotated classes that load. The
 * second pass builds each kept class through its first public constructor, building component
 * arguments first. Shared state is the static Services map, which holds every finished instance,
 * and the creating set, which holds every class whose construction has started.
 */
package gg.prisalia.core.loader;

import co.aikar.commands.PaperCommandManager;

import gg.prisalia.core.annotation.Component;
import gg.prisalia.core.util.Services;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Creates the plugin's {@link Component} classes and registers those that are listeners.
 * <p>
 * Each component is made through its constructor, which may take the plugin, the command manager
 * and other components; those are created first.
 */
public final class SupervisorLoader {

    private SupervisorLoader() {
    }

    /**
     * Finds, creates and registers every component in the plugin's jar.
     *
     * @param plugin         the plugin whose components are loaded
     * @param commandManager the command manager handed to components that take it
     */
    public static void register(JavaPlugin plugin, PaperCommandManager commandManager) {
        // Insertion order is the sorted name order, so components are built in that order except
        // where a dependency pulls one forward.
        Set<Class<?>> components = new LinkedHashSet<>();
        for (String className : classNames(plugin)) {
            try {
                // Passing false loads the class without running its static initializer, so
                // scanning every class in the jar runs none of their static code.
                Class<?> type = Class.forName(className, false, plugin.getClass().getClassLoader());
                if (type.isAnnotationPresent(Component.class)) {
                    // Resolving the constructors makes a missing parameter type fail now as a
                    // LinkageError, which the catch below absorbs, instead of failing later inside
                    // create.
                    type.getConstructors(); // links the constructor's parameter types
                    components.add(type);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // depends on classes this server lacks (an optional plugin that is not installed)
            }
        }
        // A type is added when its construction starts and is never removed; a finished type is
        // answered from Services before this set is checked.
        Set<Class<?>> creating = new HashSet<>();
        for (Class<?> type : components) {
            create(type, plugin, commandManager, components, creating);
        }
    }

    private static Object create(Class<?> type, JavaPlugin plugin, PaperCommandManager commandManager,
                                 Set<Class<?>> components, Set<Class<?>> creating) {
        // Answers types already built, either as another component's argument or earlier in the
        // loop, so each class gets one instance.
        Object existing = Services.loadIfPresent(type);
        if (existing != null) return existing;
        // Example: if A takes B and B takes A, create(A) adds A, create(B) adds B, and the nested
        // create(A) finds A unfinished in Services, so add returns false and this throws.
        if (!creating.add(type)) throw new IllegalStateException("Circular component dependency at " + type.getName());

        // With a single public constructor this is that constructor; parameters are matched by
        // type only.
        Constructor<?> constructor = type.getConstructors()[0];
        Class<?>[] parameterTypes = constructor.getParameterTypes();
        Object[] arguments = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            Class<?> parameter = parameterTypes[i];
            // isInstance lets a parameter typed as the plugin's own class, JavaPlugin or Plugin
            // receive the plugin.
            if (parameter.isInstance(plugin)) {
                arguments[i] = plugin;
            } else if (parameter == PaperCommandManager.class) {
                arguments[i] = commandManager;
            } else if (components.contains(parameter)) {
                arguments[i] = create(parameter, plugin, commandManager, components, creating);
            } else {
                throw new IllegalStateException(type.getName() + " takes " + parameter.getName() + ", which is not a component");
            }
        }

        try {
            Object instance = constructor.newInstance(arguments);
            // Stored under the component's own class, the key that loadIfPresent and later create
            // calls use.
            Services.provide(type, instance);
            if (instance instanceof Listener listener) {
                Bukkit.getPluginManager().registerEvents(listener, plugin);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create component " + type.getName(), e);
        }
    }

    private static List<String> classNames(JavaPlugin plugin) {
        List<String> names = new ArrayList<>();
        try {
            // The code source location is the jar file, or the classes directory when the plugin
            // runs from unpacked classes.
            File source = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            if (source.isDirectory()) {
                Path root = source.toPath();
                try (Stream<Path> files = Files.walk(root)) {
                    // Relativizing to the root turns each path into a package path; the root
                    // itself becomes an empty name and is skipped by addClassName.
                    files.map(root::relativize).map(Path::toString).forEach(name -> addClassName(names, name.replace(File.separatorChar, '/')));
                }
            } else {
                try (JarFile jar = new JarFile(source)) {
                    jar.stream().map(JarEntry::getName).forEach(name -> addClassName(names, name));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        // Sorting gives the same order whether the classes come from a directory walk or a jar
        // listing.
        names.sort(null);
        return names;
    }

    private static void addClassName(List<String> names, String path) {
        if (path.endsWith(".class")) {
            // Example: me/almetia/colorBound/command/ColorCommand.class becomes
            // me.almetia.colorBound.command.ColorCommand; entries without the .class suffix, such
            // as directories and resources, are dropped.
            names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
        }
    }
}
