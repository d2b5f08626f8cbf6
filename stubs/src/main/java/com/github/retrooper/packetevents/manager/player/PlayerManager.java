// Stand-in for PacketEvents' PlayerManager. The client is a device, not rebuilt: a sent packet is kept on the
// stand-in player's connection (Player.getSentPackets) so it can be read back.
package com.github.retrooper.packetevents.manager.player;

import com.github.retrooper.packetevents.wrapper.PacketWrapper;

import org.bukkit.entity.Player;

public class PlayerManager {

    public void sendPacket(Object player, PacketWrapper<?> packet) {
        // Recorded here, not sent to a client as in PacketEvents.
        if (player instanceof Player online && online.isOnline()) {
            online.getSentPackets().add(packet);
        }
    }
}
