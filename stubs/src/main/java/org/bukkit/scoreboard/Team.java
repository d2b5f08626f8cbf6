// Stand-in for Paper's org.bukkit.scoreboard.Team: prefix and colour.
package org.bukkit.scoreboard;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

public class Team {

    private Component prefix = Component.empty();
    private NamedTextColor color;

    public void prefix(Component prefix) {
        this.prefix = prefix;
    }

    public void color(NamedTextColor color) {
        this.color = color;
    }

    public NamedTextColor color() {
        return color;
    }
}
