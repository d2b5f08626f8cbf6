/*
 * A fixed palette of colour categories, each giving a readable label and a fixed RGB text colour.
 * The constants are declared in hue families, and getTextColor pairs each one with a hex value in
 * the same grouping.
 */
package me.almetia.colorBound.color;

import net.kyori.adventure.text.format.TextColor;

public enum ColorCategory {
    SANDSTONE,
    BAMBOO,
    YELLOW,
    HONEY,
    ORANGE,
    COPPER,
    ACACIA,
    EXPOSED_COPPER,
    BROWN,
    DARK_OAK,
    LIGHT_RED,
    RED,
    CRIMSON_RED,
    DARK_RED,
    LIME,
    LIGHT_GREEN,
    GREEN,
    DARK_GREEN,
    CYAN,
    LIGHT_BLUE,
    TEAL,
    LIGHT_GRAY_BLUE,
    BLUE,
    GRAY_BLUE,
    WHITE,
    LIGHT_GRAY,
    GRAY,
    BLACK,
    PURPUR,
    PURPLE_BLUE,
    PURPLE,
    GRAY_PURPLE,
    CHERRY_PINK,
    PINK,
    CORAL_PINK,
    MAGENTA,
    ENCHANTED;

    /**
     * Lower-cases the constant name, turns underscores into spaces and capitalises only the first
     * letter, so EXPOSED_COPPER becomes "Exposed copper" and CRIMSON_RED becomes "Crimson red".
     */
    public String getDisplayName() {
        String name = name().toLowerCase().replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Returns the RGB {@link TextColor} for this color category.
     */
    public TextColor getTextColor() {
        // The switch expression has no default branch, so Java requires a case for every constant;
        // adding a constant without giving it a colour here will not compile.
        return switch (this) {
            // Sandstone / Bamboo
            case SANDSTONE -> TextColor.color(0xDFD5AA);
            case BAMBOO -> TextColor.color(0xC5BA62);

            // Yellow / Gold
            case YELLOW -> TextColor.color(0xFAD64A);
            case HONEY -> TextColor.color(0xF0A71E);

            // Oranges / Copper
            case ORANGE -> TextColor.color(0xF27A10);
            case COPPER -> TextColor.color(0xE0734D);
            case ACACIA -> TextColor.color(0xA85B32);
            case EXPOSED_COPPER -> TextColor.color(0xA57D74);

            // Browns
            case BROWN -> TextColor.color(0x5E3A21);
            case DARK_OAK -> TextColor.color(0x3C2713);

            // Reds
            case LIGHT_RED -> TextColor.color(0xDD2520);
            // RED here is 0xA02E26, while PlayerTeam.RED uses this enum's LIGHT_RED value
            // 0xDD2520, so equal names across the two enums do not always mean equal colours.
            case RED -> TextColor.color(0xA02E26);
            case CRIMSON_RED -> TextColor.color(0x6A2E44);
            case DARK_RED -> TextColor.color(0x4B151A);

            // Greens
            case LIME -> TextColor.color(0xAEDE5A);
            case LIGHT_GREEN -> TextColor.color(0x41DA2D);
            case GREEN -> TextColor.color(0x00A400);
            case DARK_GREEN -> TextColor.color(0x007800);

            // Cyans / Blues
            case CYAN -> TextColor.color(0x00FFFF);
            case LIGHT_BLUE -> TextColor.color(0x3AB3DA);
            case TEAL -> TextColor.color(0x00A08C);
            case LIGHT_GRAY_BLUE -> TextColor.color(0x7FA0C0);
            case BLUE -> TextColor.color(0x2848AE);
            case GRAY_BLUE -> TextColor.color(0x49598C);

            // Neutrals
            case WHITE -> TextColor.color(0xFFFFFF);
            case LIGHT_GRAY -> TextColor.color(0xADADAD);
            case GRAY -> TextColor.color(0x696969);
            case BLACK -> TextColor.color(0x000000);

            // Purples / Magentas
            case PURPUR -> TextColor.color(0xA97DA9);
            case PURPLE_BLUE -> TextColor.color(0x5D3FD3);
            case PURPLE -> TextColor.color(0x7A2AAC);
            case GRAY_PURPLE -> TextColor.color(0x3D264E);

            // Pinks
            case CHERRY_PINK -> TextColor.color(0xE4B4B6);
            case PINK -> TextColor.color(0xF38BAA);
            case CORAL_PINK -> TextColor.color(0xD45B95);
            case MAGENTA -> TextColor.color(0xBD44B3);

            // ENCHANTED is the only category outside the hue groups above.
            case ENCHANTED -> TextColor.color(0xD102CF);
        };
    }
}
