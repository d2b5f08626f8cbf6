/*
 * Holds one player's saved state: team, debug flag, and the item editor's last material, page and
 * sort. YamlConfigService stores an instance by writing each field under its own name, enum values
 * by name, and reads it back through the implicit no-argument constructor.
 */
package me.almetia.colorBound.storage;

import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.menu.ItemsMenu;

import org.bukkit.Material;

/**
 * Stored data of one player: the team, debug mode and where the item editor was left.
 */
public class PlayData {

    private PlayerTeam color;
    private boolean debugMode;
    private Material lastEditedMaterial;
    /**
     * Stored numbers are turned back into an int on read, so the page survives a save and reload.
     */
    private int lastPage;
    private ItemsMenu.SortType lastSortType;

    public PlayerTeam getColor() {
        return color;
    }

    public void setColor(PlayerTeam color) {
        this.color = color;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public Material getLastEditedMaterial() {
        return lastEditedMaterial;
    }

    public void setLastEditedMaterial(Material lastEditedMaterial) {
        this.lastEditedMaterial = lastEditedMaterial;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public ItemsMenu.SortType getLastSortType() {
        return lastSortType;
    }

    public void setLastSortType(ItemsMenu.SortType lastSortType) {
        this.lastSortType = lastSortType;
    }
}
