// Stand-in for the TAB plug-in: a plug-in named "TAB" that makes TabAPI available while it is enabled.
package me.neznamy.tab;

import me.neznamy.tab.api.TabAPI;

import org.bukkit.plugin.java.JavaPlugin;

public class TabPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        TabAPI.setInstance(new TabAPI());
    }

    @Override
    public void onDisable() {
        TabAPI.setInstance(null);
    }
}
