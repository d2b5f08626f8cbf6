// Stand-in for Paper's org.bukkit.event.inventory.InventoryCloseEvent, called before the view closes.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent {

    public enum Reason { UNKNOWN, TELEPORT, CANNOT_USE, UNLOADED, OPEN_NEW, PLAYER, DISCONNECT, DEATH, PLUGIN }

    private final Reason reason;

    public InventoryCloseEvent(InventoryView view, Reason reason) {
        super(view);
        this.reason = reason;
    }

    public HumanEntity getPlayer() {
        return view.getPlayer();
    }

    public Reason getReason() {
        return reason;
    }
}
