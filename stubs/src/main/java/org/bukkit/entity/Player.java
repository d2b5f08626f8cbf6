// Stand-in for Paper's org.bukkit.entity.Player: an online player whose client is not rebuilt; what it
// would be sent (chat, action bar, sounds, packets) is kept so the host side can read it back.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.projectiles.ProjectileSource;

public class Player extends HumanEntity implements CommandSender, ProjectileSource {

    private boolean op;
    private boolean online = true;
    private Sign openSign;
    private final List<String> messages = new ArrayList<>();
    private final List<String> actionBars = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Object> sentPackets = new ArrayList<>();

    public Player(String name, Location location) {
        super(name, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    public void sendActionBar(Component message) {
        actionBars.add(PlainTextComponentSerializer.plainText().serialize(message));
    }

    /**
     * Only the sound is kept; the location, volume and pitch are dropped.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String name) {
        // The result depends only on the permission's default and the op flag; Paper also honours
        // permissions set through attachments.
        String def = Bukkit.getPluginManager().getPermissionDefault(name);
        return switch (def) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    public boolean isOnline() {
        return online;
    }

    @Override
    public void remove() {
        online = false;
        super.remove();
    }

    /**
     * This is a fixed standing eye height; in Paper it varies with pose, such as sneaking.
     */
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void openSign(Sign sign) {
        this.openSign = sign;
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    // ---- host side: what the client was sent ----

    public List<String> getMessages() {
        return messages;
    }

    public List<String> getActionBars() {
        return actionBars;
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public List<Object> getSentPackets() {
        return sentPackets;
    }

    public Sign getOpenSign() {
        return openSign;
    }
}
