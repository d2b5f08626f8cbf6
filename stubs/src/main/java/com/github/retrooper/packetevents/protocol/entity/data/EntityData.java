// Stand-in for PacketEvents' EntityData: one metadata value at an index.
package com.github.retrooper.packetevents.protocol.entity.data;

public class EntityData<T> {

    private final int index;
    private final EntityDataType<T> type;
    private final T value;

    public EntityData(int index, EntityDataType<T> type, T value) {
        this.index = index;
        this.type = type;
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
