// Stand-in for PacketEvents' SpigotPacketEventsBuilder: makes the API for a plug-in.
package io.github.retrooper.packetevents.factory.spigot;

import com.github.retrooper.packetevents.PacketEventsAPI;

import org.bukkit.plugin.Plugin;

public final class SpigotPacketEventsBuilder {

    private SpigotPacketEventsBuilder() {
    }

    public static PacketEventsAPI build(Plugin plugin) {
        // plugin is ignored here; PacketEvents builds the API around it.
        return new PacketEventsAPI();
    }
}
