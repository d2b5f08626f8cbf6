// Stand-in for Paper's org.bukkit.block.BlockState: a snapshot of a block's type, written back by update.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {

    protected final Block block;
    private final Material type;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
    }

    public Block getBlock() {
        return block;
    }

    public boolean update(boolean force, boolean applyPhysics) {
        if (!force && block.getType() != type) return false;
        // setType resets the block data here; Bukkit writes back the snapshot's data.
        block.setType(type);
        return true;
    }
}
