package gg.prisalia.menu.entities;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * What a menu forbids players to do with its items.
 */
public enum InteractionModifier {
    PREVENT_ITEM_PLACE,
    PREVENT_ITEM_TAKE;

    /** Every modifier: nothing can be taken out of or put into the menu. */
    public static final Set<InteractionModifier> VALUES = Collections.unmodifiableSet(EnumSet.allOf(InteractionModifier.class));
}
