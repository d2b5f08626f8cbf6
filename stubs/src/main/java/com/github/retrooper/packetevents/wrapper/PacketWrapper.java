// Stand-in for PacketEvents' PacketWrapper: a packet to send.
package com.github.retrooper.packetevents.wrapper;

public abstract class PacketWrapper<T extends PacketWrapper<T>> {
}
