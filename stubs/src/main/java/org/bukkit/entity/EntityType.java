// Stand-in for Paper's org.bukkit.entity.EntityType: the types World.spawnEntity makes here.
package org.bukkit.entity;

public enum EntityType {
    TEXT_DISPLAY, ARROW
}
