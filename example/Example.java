// Example: a stand-in server (stubs/) loads the PlaceholderAPI and TAB stand-ins and the built ColorBound jar by
// its plugin.yml; a player joins, the console puts them in the green team, they break a block their team may break
// and one it may not, and open /items. It prints what the player was sent.
// Run after the build: java -cp "stubs/target/colorbound-stubs.jar:stubs/target/lib/*" example/Example.java target/ColorBound.jar

import java.io.File;
import java.nio.file.Files;

import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.neznamy.tab.TabPlugin;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.PluginManager;

public class Example {

    public static void main(String[] args) throws Exception {
        Server server = new Server(Files.createTempDirectory("colorbound-example").toFile());
        PluginManager plugins = server.getPluginManager();
        plugins.enablePlugin(plugins.loadPlugin("PlaceholderAPI", PlaceholderAPIPlugin.class));
        plugins.enablePlugin(plugins.loadPlugin("TAB", TabPlugin.class));
        // The jar path may be passed as the first argument. Otherwise the build's output path is
        // used.
        plugins.enablePlugin(plugins.loadPlugin(new File(args.length > 0 ? args[0] : "target/ColorBound.jar")));

        Player player = server.join("Alex");
        // Made op so the commands the player runs himself are not refused.
        player.setOp(true);
        server.dispatchCommand(server.getConsoleSender(), "color green Alex");

        for (Material type : new Material[]{Material.GRASS_BLOCK, Material.STONE}) {
            // The same block is reused. Each pass only changes its type before the break is tried.
            Block block = server.getWorld("world").getBlockAt(1, 63, 0);
            block.setType(type);
            BlockBreakEvent event = new BlockBreakEvent(block, player);
            plugins.callEvent(event);
            System.out.println("Alex breaks " + type + ": " + (event.isCancelled() ? "refused" : "allowed"));
        }

        player.performCommand("items");
        // One tick lets anything the command scheduled run before the open menu's title is read.
        server.tick(1);
        System.out.println("Alex's open menu: " + PlainTextComponentSerializer.plainText().serialize(player.getOpenInventory().title()));
        // Stopping comes before the output below, so messages sent while the plugin stops are
        // included in it.
        server.shutdown();

        System.out.println("Console was sent: " + server.getConsoleSender().getMessages());
        System.out.println("Alex was sent: " + player.getMessages());
        System.out.println("Alex's action bar: " + player.getActionBars());
    }
}
