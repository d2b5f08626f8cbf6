/*
 * Sets up a fresh server in a temporary folder for every test and tears it down afterwards.
 * Subclasses drive the plugin with join, call and click, which fire events directly at the plugin
 * manager and hand back the event so its outcome can be read. Results are inspected with helpers
 * that turn Adventure components into plain text. PlaceholderAPI and TAB are enabled before
 * ColorBound, which is loaded last.
 */
package me.almetia.colorBound;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.retrooper.packetevents.wrapper.play.server.WrapperPlayServerEntityMetadata;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.neznamy.tab.TabPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts ColorBound as a server does, by its plugin.yml (from target/classes), on the stand-in server,
 * beside the PlaceholderAPI and TAB stand-ins; fails a test that logged an error.
 */
abstract class ServerTest {

    static final String[] TEAMS = {"green", "blue", "red", "yellow", "orange", "pink", "purple", "brown", "black", "gray", "white"};

    /**
     * JUnit makes a new empty directory for each test, so files one test writes never reach
     * another.
     */
    @TempDir
    File folder;
    Server server;
    PluginManager plugins;
    World world;
    /**
     * Holds records of WARNING or above that reach the root logger; logged searches all of them,
     * while stop fails only on SEVERE ones.
     */
    final List<LogRecord> log = new ArrayList<>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getLevel().intValue() >= Level.WARNING.intValue()) log.add(record);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void start() throws Exception {
        // Added before the server starts, so errors raised while the plugins enable are collected
        // too.
        Logger.getLogger("").addHandler(handler);
        server = new Server(folder);
        plugins = server.getPluginManager();
        plugins.enablePlugin(plugins.loadPlugin("PlaceholderAPI", PlaceholderAPIPlugin.class));
        plugins.enablePlugin(plugins.loadPlugin("TAB", TabPlugin.class));
        // Loaded from the build output, so target/classes must hold a compiled plugin.yml and
        // classes before tests run.
        plugins.enablePlugin(plugins.loadPlugin(new File("target/classes")));
        world = server.getWorld("world");
    }

    @AfterEach
    void stop() {
        server.shutdown();
        // Removed before the assertion, so even a failing test leaves the root logger without this
        // handler; each SEVERE record shows in the failure as its message and exception.
        Logger.getLogger("").removeHandler(handler);
        assertEquals(List.of(), log.stream().filter(r -> r.getLevel() == Level.SEVERE).map(r -> r.getMessage() + " " + r.getThrown()).toList());
    }

    /**
     * Starts again in the same folder, so saved data is read back. The collected log is not
     * cleared, so earlier records still count at the final stop.
     */
    void restart() throws Exception {
        stop();
        start();
    }

    File dataFile(String name) {
        return new File(folder, "plugins/ColorBound/" + name);
    }

    String read(String name) throws IOException {
        return Files.readString(dataFile(name).toPath());
    }

    boolean logged(String text) {
        return log.stream().anyMatch(r -> r.getMessage().contains(text));
    }

    /** An op player, put in a team by the console unless team is null; what they were sent so far is cleared. */
    Player join(String name, String team) {
        Player player = server.join(name);
        player.setOp(true);
        // The team is set through the color command run as the console, so that command's own
        // handling applies.
        if (team != null) server.dispatchCommand(server.getConsoleSender(), "color " + team + " " + name);
        // Clearing both message lists leaves a test to see only the messages its own actions
        // caused.
        player.getMessages().clear();
        server.getConsoleSender().getMessages().clear();
        return player;
    }

    <T extends Event> T call(T event) {
        plugins.callEvent(event);
        return event;
    }

    boolean breakRefused(Player player, Material type) {
        // Always uses the block at 1,63,0, retyped on each call.
        Block block = world.getBlockAt(1, 63, 0);
        block.setType(type);
        return breakRefused(player, block);
    }

    boolean breakRefused(Player player, Block block) {
        return call(new BlockBreakEvent(block, player)).isCancelled();
    }

    String team(Player player) {
        return PlaceholderAPI.setPlaceholders(player, "%colorbound_hex%");
    }

    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

    /**
     * lore() is null on an item with no lore, so this then throws.
     */
    static List<String> lore(ItemStack item) {
        return item.getItemMeta().lore().stream().map(ServerTest::plain).toList();
    }

    InventoryClickEvent click(Player player, int rawSlot, ClickType click, InventoryAction action) {
        return call(new InventoryClickEvent(player.getOpenInventory(), rawSlot, click, action));
    }

    InventoryClickEvent click(Player player, int rawSlot) {
        return click(player, rawSlot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
    }

    static Inventory top(Player player) {
        return player.getOpenInventory().getTopInventory();
    }

    static String title(Player player) {
        return plain(player.getOpenInventory().title());
    }

    static String name(Player player, int slot) {
        return plain(top(player).getItem(slot).getItemMeta().displayName());
    }

    /** The label each metadata packet sent to the player shows, "-" for a hidden one. */
    @SuppressWarnings("unchecked")
    static List<String> labels(Player player) {
        // Every sent packet is cast to an entity metadata packet whose first entry holds an
        // optional component; any other packet fails the cast.
        List<String> labels = player.getSentPackets().stream()
                .map(packet -> ((Optional<Component>) ((WrapperPlayServerEntityMetadata) packet).getEntityMetadata().get(0).getValue())
                        .map(ServerTest::plain).orElse("-"))
                .toList();
        // Clearing afterwards means the next call sees only packets sent since this one.
        player.getSentPackets().clear();
        return labels;
    }

    /** The materials listed on the open items browser page (the items with a dot line). */
    static List<String> listed(Player player) {
        List<String> names = new ArrayList<>();
        // Only the 45 page slots are scanned; an empty one would make getItemMeta fail, so each
        // must hold an item.
        for (int slot = 0; slot < 45; slot++) {
            ItemStack item = top(player).getItem(slot);
            if (item.getItemMeta().lore() != null) names.add(item.getType().name());
        }
        return names;
    }
}
