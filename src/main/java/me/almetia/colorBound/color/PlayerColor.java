/*
 * A deprecated class with a private constructor and no members, so it cannot be instantiated.
 */
package me.almetia.colorBound.color;

@Deprecated
public final class PlayerColor {
    private PlayerColor() {}
}
