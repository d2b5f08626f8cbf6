// Stand-in for PacketEvents' EntityDataTypes: the metadata kinds the plug-in sends.
package com.github.retrooper.packetevents.protocol.entity.data;

import java.util.Optional;

import net.kyori.adventure.text.Component;

public final class EntityDataTypes {

    public static final EntityDataType<Optional<Component>> OPTIONAL_ADV_COMPONENT = new EntityDataType<>();
    public static final EntityDataType<Boolean> BOOLEAN = new EntityDataType<>();

    private EntityDataTypes() {
    }
}
