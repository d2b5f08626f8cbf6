package gg.prisalia.util.storage;

import gg.prisalia.configuration.yaml.YamlConfigService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.bukkit.plugin.Plugin;

/**
 * Keeps loaded values by key and persists them through a storage service.
 *
 * @param <K> the key type
 * @param <V> the stored value type
 */
public abstract class AbstractStorageRegistry<K, V> {

    /**
     * Holds only loaded values. Keys absent here are neither returned by get nor written by save.
     */
    private final Map<K, V> values = new ConcurrentHashMap<>();
    private final YamlConfigService storage;
    private final Class<V> type;
    private final Function<K, V> factory;
    private final Function<K, String> keySerializer;

    /**
     * @param plugin        the plugin whose data folder holds the storage
     * @param storageType   the storage service to create
     * @param type          the stored value class
     * @param name          the storage name (file name for YAML)
     * @param factory       makes a value for a key that has none stored
     * @param keyParser     reads a key from its stored form
     * @param keySerializer writes a key in its stored form
     */
    protected AbstractStorageRegistry(Plugin plugin,
                                      Class<? extends YamlConfigService> storageType,
                                      Class<V> type,
                                      String name,
                                      Function<K, V> factory,
                                      Function<String, K> keyParser,
                                      Function<K, String> keySerializer) {
        try {
            // The storage class needs a public constructor taking (Plugin, String).
            this.storage = storageType.getConstructor(Plugin.class, String.class).newInstance(plugin, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create storage " + storageType.getName(), e);
        }
        this.type = type;
        this.factory = factory;
        this.keySerializer = keySerializer;
    }

    /**
     * Loads the stored value for a key, or makes a new one if none is stored.
     *
     * @param key the key
     * @return the loaded value
     */
    public V load(K key) {
        // Each call reads storage again and replaces the loaded value, so unsaved changes for that
        // key are dropped.
        V value = storage.read(keySerializer.apply(key), type);
        // The factory must not return null, since the map cannot hold null values.
        if (value == null) value = factory.apply(key);
        values.put(key, value);
        return value;
    }

    /**
     * Gets a loaded value.
     *
     * @param key the key
     * @return the value, or null if it is not loaded
     */
    public V get(K key) {
        return values.get(key);
    }

    /**
     * Writes a loaded value to the storage.
     *
     * @param key the key
     */
    public void save(K key) {
        V value = values.get(key);
        // A key that was never loaded is not written, even if storage holds data for it.
        if (value == null) return;
        storage.write(keySerializer.apply(key), value);
        // Each call saves the whole file, including every other key written before.
        storage.save();
    }

    /**
     * Writes every loaded value to the storage.
     *
     * @param unload whether to forget the loaded values afterwards
     */
    public void saveAll(boolean unload) {
        // One save for all values. With unload, the map is cleared only after the save, so a
        // failing save keeps everything loaded.
        values.forEach((key, value) -> storage.write(keySerializer.apply(key), value));
        storage.save();
        if (unload) values.clear();
    }
}
