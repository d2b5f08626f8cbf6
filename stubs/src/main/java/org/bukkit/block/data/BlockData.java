// Stand-in for Paper's org.bukkit.block.data.BlockData (kept live on the block in this stand-in).
package org.bukkit.block.data;

public class BlockData {
}
