// Stand-in for PacketEvents' EntityDataType: the kind of a metadata value.
package com.github.retrooper.packetevents.protocol.entity.data;

public final class EntityDataType<T> {

    EntityDataType() {
    }
}
