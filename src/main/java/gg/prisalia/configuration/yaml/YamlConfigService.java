package gg.prisalia.configuration.yaml;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Stores objects as sections of a YAML file in the plugin's data folder, one key per object.
 * <p>
 * Each non-static field is written under its name: enums by name, other values as they are.
 */
public class YamlConfigService {

    private final File file;
    private final YamlConfiguration config;

    /**
     * Opens (or starts) the file {@code <name>.yml} in the plugin's data folder.
     *
     * @param plugin the plugin owning the data folder
     * @param name   the file name without extension
     */
    public YamlConfigService(Plugin plugin, String name) {
        this.file = new File(plugin.getDataFolder(), name + ".yml");
        // A missing file gives an empty configuration, so every read then returns null until
        // something is written.
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Reads the object stored under a key.
     *
     * @param key  the key
     * @param type the object's class, with a no-argument constructor
     * @return a new object with the stored fields, or null if nothing is stored under the key
     */
    public <V> V read(String key, Class<V> type) {
        ConfigurationSection section = config.getConfigurationSection(key);
        if (section == null) return null;
        try {
            // Fields with nothing stored keep what the no-argument constructor left. For example,
            // an absent int stays 0 and an absent enum stays null.
            V value = type.getDeclaredConstructor().newInstance();
            for (Field field : fields(type)) {
                Object stored = section.get(field.getName());
                if (stored != null) field.set(value, convert(stored, field.getType()));
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName() + " from " + file, e);
        }
    }

    /**
     * Writes an object under a key, replacing what was stored there.
     *
     * @param key   the key
     * @param value the object
     */
    public void write(String key, Object value) {
        // createSection replaces the old section whole. A field that is now null is dropped rather
        // than kept from an earlier write.
        ConfigurationSection section = config.createSection(key);
        try {
            for (Field field : fields(value.getClass())) {
                Object fieldValue = field.get(value);
                // Enums are stored by constant name and turned back by convert. Renaming a
                // constant leaves stored values unreadable.
                section.set(field.getName(), fieldValue instanceof Enum<?> constant ? constant.name() : fieldValue);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves the file.
     */
    public void save() {
        try {
            // write only changes the configuration in memory. Nothing reaches the file until this
            // runs.
            config.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Only fields declared on the class itself are included, not those of its superclasses.
     */
    private static Field[] fields(Class<?> type) {
        return Arrays.stream(type.getDeclaredFields())
                .filter(field -> !Modifier.isStatic(field.getModifiers()))
                .peek(field -> field.setAccessible(true))
                .toArray(Field[]::new);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object stored, Class<?> type) {
        // A stored name matching no constant throws IllegalArgumentException, which read does not
        // catch.
        if (type.isEnum()) return Enum.valueOf((Class<? extends Enum>) type, stored.toString());
        // Goes through Number because the parsed numeric class need not match the field's type.
        if (type == int.class || type == Integer.class) return ((Number) stored).intValue();
        return stored;
    }
}
