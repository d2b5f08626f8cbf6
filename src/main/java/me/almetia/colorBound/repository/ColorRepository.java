/*
 * Stores one PlayData per player UUID through the YAML config service under the players name. Keys
 * are written with UUID.toString and read back with UUID.fromString, and the factory ignores its
 * argument and returns a new PlayData.
 */
package me.almetia.colorBound.repository;

import gg.prisalia.configuration.yaml.YamlConfigService;
import gg.prisalia.core.annotation.Component;
import gg.prisalia.util.storage.AbstractStorageRegistry;

import java.util.UUID;

import me.almetia.colorBound.ColorBound;
import me.almetia.colorBound.storage.PlayData;

@Component
public class ColorRepository extends AbstractStorageRegistry<UUID, PlayData> {

    public ColorRepository(ColorBound plugin) {
        super(
                plugin,
                YamlConfigService.class,
                PlayData.class,
                "players",
                unused -> new PlayData(),
                UUID::fromString,
                UUID::toString
        );
    }
}
