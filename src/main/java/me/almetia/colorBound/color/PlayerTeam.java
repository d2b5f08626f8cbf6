/*
 * The fixed set of eleven teams a player can be given, each with a capitalised display name and a
 * chat colour. The commands resolve a team by upper-casing the typed name and matching it to these
 * constant names.
 */
package me.almetia.colorBound.color;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextColor;

public enum PlayerTeam {
    GREEN("Green"),
    BLUE("Blue"),
    RED("Red"),
    YELLOW("Yellow"),
    ORANGE("Orange"),
    PINK("Pink"),
    PURPLE("Purple"),
    BROWN("Brown"),
    BLACK("Black"),
    GRAY("Gray"),
    WHITE("White");

    private final String displayName;

    PlayerTeam(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Like ColorCategory's, this switch has no default, so every team needs a case. GREEN, BLUE,
     * YELLOW, BROWN and GRAY reuse the hex values of the ColorCategory constants with the same
     * names. WHITE uses Adventure's named white rather than an RGB value.
     */
    public TextColor getTextColor() {
        return switch (this) {
            case GREEN -> TextColor.color(0x00A400);
            case BLUE -> TextColor.color(0x2848AE);
            case RED -> TextColor.color(0xDD2520);

            case YELLOW -> TextColor.color(0xFAD64A);
            case ORANGE -> TextColor.color(0xFF6600);
            case PINK -> TextColor.color(0xFF69B4);
            case PURPLE -> TextColor.color(0x9B59B6);
            case BROWN -> TextColor.color(0x5E3A21);

            case BLACK -> TextColor.color(0x232323);
            case GRAY -> TextColor.color(0x696969);
            case WHITE -> NamedTextColor.WHITE;
        };
    }
}
