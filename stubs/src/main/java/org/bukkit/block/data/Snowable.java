// Stand-in for Paper's org.bukkit.block.data.Snowable: block data with a snowy flag.
package org.bukkit.block.data;

public class Snowable extends BlockData {

    private boolean snowy;

    public boolean isSnowy() {
        return snowy;
    }

    public void setSnowy(boolean snowy) {
        this.snowy = snowy;
    }
}
