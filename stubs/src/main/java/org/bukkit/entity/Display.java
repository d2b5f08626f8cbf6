// Stand-in for Paper's org.bukkit.entity.Display.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class Display extends Entity {

    public enum Billboard { FIXED, VERTICAL, HORIZONTAL, CENTER }

    private Billboard billboard = Billboard.FIXED;

    public Display(Location location) {
        super(location, UUID.randomUUID());
    }

    public void setBillboard(Billboard billboard) {
        this.billboard = billboard;
    }
}
