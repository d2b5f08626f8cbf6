// Stand-in for Paper's org.bukkit.block.Sign: a snapshot of a sign's four lines.
package org.bukkit.block;

public class Sign extends BlockState {

    private final String[] lines;

    public Sign(Block block) {
        super(block);
        this.lines = block.lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!super.update(force, applyPhysics)) return false;
        System.arraycopy(lines, 0, block.lines, 0, lines.length);
        return true;
    }
}
