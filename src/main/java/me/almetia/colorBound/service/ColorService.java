package me.almetia.colorBound.service;

import gg.prisalia.core.annotation.Component;

import java.util.UUID;

import me.almetia.colorBound.repository.ColorRepository;
import me.almetia.colorBound.storage.PlayData;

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
        PlayData data = repository.get(uuid);
        if (data == null) {
            repository.load(uuid);
            data = repository.get(uuid);
        }
        return data;
    }

    @org.jetbrains.annotations.Nullable
    public me.almetia.colorBound.color.PlayerTeam getColor(UUID uuid) {
        PlayData data = getData(uuid);
        return data == null ? null : data.getColor();
    }

    public void removeColor(java.util.UUID uuid) {
        PlayData data = getData(uuid);
        if (data != null) {
            data.setColor(null);
            persistNow(uuid);
        }
    }

    public void setColor(java.util.UUID uuid, me.almetia.colorBound.color.PlayerTeam team) {
        PlayData data = getData(uuid);
        if (data != null) {
            data.setColor(team);
            persistNow(uuid);
        }
    }

    public void setLastEditedItem(java.util.UUID uuid, org.bukkit.Material material, int page, me.almetia.colorBound.menu.ItemsMenu.SortType sortType) {
        PlayData data = getData(uuid);
        if (data != null) {
            data.setLastEditedMaterial(material);
            data.setLastPage(page);
            data.setLastSortType(sortType);
            persistNow(uuid);
        }
    }

    private void persistNow(UUID uuid) {
        repository.save(uuid);
        repository.saveAll(false);
    }
}
