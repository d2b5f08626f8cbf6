// Stand-in for Paper's org.bukkit.World: blocks made on first use (air) and the entities spawned.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), k -> new Block(this, x, y, z));
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    /**
     * No spawn event is called here, unlike Paper, which calls EntitySpawnEvent for spawned
     * entities.
     */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = switch (type) {
            case TEXT_DISPLAY -> new TextDisplay(location);
            case ARROW -> new Projectile(location);
        };
        entities.add(entity);
        return entity;
    }

    public Item dropItem(Location location, ItemStack stack) {
        Item item = new Item(location, stack);
        entities.add(item);
        ItemSpawnEvent event = new ItemSpawnEvent(item);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) item.remove();
        return item;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
