/*
 * Wraps ColorRepository to read and change each player's PlayData: team colour, plus the last
 * edited material, page and ItemsMenu sort type. Reads go through getData, which loads a record
 * from storage when the repository does not hold it yet. Every mutating method then writes at once
 * through persistNow.
 */
package me.almetia.colorBound.service;

import gg.prisalia.core.annotation.Component;

import java.util.UUID;

import me.almetia.colorBound.color.PlayerTeam;
import me.almetia.colorBound.menu.ItemsMenu;
import me.almetia.colorBound.repository.ColorRepository;
import me.almetia.colorBound.storage.PlayData;

import org.bukkit.Material;
import org.jetbrains.annotations.Nullable;

@Component
public class ColorService {
    private final ColorRepository repository;

    public ColorService(ColorRepository repository) {
        this.repository = repository;
    }

    public void load(UUID uuid) {
        repository.load(uuid);
    }

    public void save(UUID uuid) {
        repository.save(uuid);
    }

    public PlayData getData(UUID uuid) {
        // On a miss the record is loaded and fetched again. The result can still be null, and each
        // caller below checks for that.
        PlayData data = repository.get(uuid);
        if (data == null) {
            repository.load(uuid);
            data = repository.get(uuid);
        }
        return data;
    }

    @Nullable
    public PlayerTeam getColor(UUID uuid) {
        PlayData data = getData(uuid);
        return data == null ? null : data.getColor();
    }

    public void removeColor(UUID uuid) {
        PlayData data = getData(uuid);
        if (data != null) {
            // Clearing sets the colour to null, so getColor then returns null and the placeholder
            // falls back to white.
            data.setColor(null);
            persistNow(uuid);
        }
    }

    public void setColor(UUID uuid, PlayerTeam team) {
        PlayData data = getData(uuid);
        if (data != null) {
            data.setColor(team);
            persistNow(uuid);
        }
    }

    public void setLastEditedItem(UUID uuid, Material material, int page, ItemsMenu.SortType sortType) {
        PlayData data = getData(uuid);
        if (data != null) {
            data.setLastEditedMaterial(material);
            data.setLastPage(page);
            data.setLastSortType(sortType);
            persistNow(uuid);
        }
    }

    /**
     * Saves this player's record and then calls saveAll(false), so each colour or menu change is
     * written immediately rather than at a later save.
     */
    private void persistNow(UUID uuid) {
        repository.save(uuid);
        repository.saveAll(false);
    }
}
