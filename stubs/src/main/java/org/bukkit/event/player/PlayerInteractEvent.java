// Stand-in for Paper's org.bukkit.event.player.PlayerInteractEvent. Cancelled means the clicked block is not
// used, so a click in the air arrives cancelled; the item in hand is still used unless a handler cancels.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent implements Cancellable {

    private final Action action;
    private final ItemStack item;
    private final Block clickedBlock;
    private boolean blockDenied;
    private boolean itemDenied;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock) {
        super(player);
        this.action = action;
        this.item = item;
        this.clickedBlock = clickedBlock;
        this.blockDenied = clickedBlock == null;
    }

    public Action getAction() {
        return action;
    }

    public ItemStack getItem() {
        return item;
    }

    public Block getClickedBlock() {
        return clickedBlock;
    }

    public Event.Result useItemInHand() {
        return itemDenied ? Event.Result.DENY : Event.Result.DEFAULT;
    }

    @Override
    public boolean isCancelled() {
        return blockDenied;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.blockDenied = cancel;
        this.itemDenied = cancel;
    }
}
