// Stand-in for Paper's org.bukkit.event.EventPriority, in calling order.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
