// Stand-in for Paper's org.bukkit.Sound: the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_AMETHYST_BLOCK_RESONATE, BLOCK_CHEST_OPEN, BLOCK_NOTE_BLOCK_CHIME, ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_ITEM_PICKUP, ITEM_BOOK_PAGE_TURN, UI_BUTTON_CLICK
}
