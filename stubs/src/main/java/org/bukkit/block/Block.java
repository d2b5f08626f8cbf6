// Stand-in for Paper's org.bukkit.block.Block: one block of the stand-in world, with sign lines and block data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Snowable;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private BlockData data = new BlockData();
    final String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.data = type.isSnowable() ? new Snowable() : new BlockData();
        java.util.Arrays.fill(lines, "");
    }

    /**
     * Returns the block's own data object, so changes show at once; Paper returns a copy that
     * setBlockData must write back.
     */
    public BlockData getBlockData() {
        return data;
    }

    public BlockState getState() {
        return type.name().endsWith("_SIGN") ? new Sign(this) : new BlockState(this);
    }
}
