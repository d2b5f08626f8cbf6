package gg.prisalia.util.cooldown;

import java.util.HashMap;

/**
 * A map that tracks timestamps for keys, providing utility methods to manage cooldowns.
 *
 * @param <T> the key type
 */
public class CooldownMap<T> extends HashMap<T, Long> {
    /**
     * Gets how many seconds have elapsed since the cooldown was triggered for a key.
     *
     * @param key the key to check
     * @return the number of seconds since cooldown was triggered, or -1 if not set
     */
    public double getElapsed(T key) {
        if (!this.containsKey(key)) {
            return -1;
        }

        // Both timestamps are turned into seconds so the result compares directly with the seconds
        // passed to testCooldown. For example, a stored 10000 ms and a current 12500 ms give 2.5.
        double now = System.currentTimeMillis() / 1000D;
        double time = this.get(key) / 1000D;
        return now - time;
    }

    /**
     * Tests whether the cooldown for a given key has expired and, unless passive, triggers it again.
     *
     * @param key      the key to check
     * @param time     the cooldown time in seconds
     * @param passive  if true, does not trigger a new cooldown when the old one has expired
     * @return true if the key is still on cooldown, false otherwise
     */
    public boolean testCooldown(T key, double time, boolean passive) {
        // A key with no entry counts as expired, so the first test of any key returns false. An
        // elapsed time exactly equal to the cooldown also counts as expired.
        if (!this.containsKey(key) || getElapsed(key) >= time) {
            if (!passive) triggerCooldown(key);
            return false;
        }
        return true;

    }

    /**
     * Tests whether the cooldown for a given key has expired and triggers it again if so.
     *
     * @param key      the key to check
     * @param time     the cooldown time in seconds
     * @return true if the key is still on cooldown, false otherwise
     */
    public boolean testCooldown(T key, double time) {
        return testCooldown(key, time, false);
    }

    /**
     * Sets the cooldown timestamp for a key to the current time.
     *
     * @param key the key to trigger the cooldown for
     */
    public void triggerCooldown(T key) {
        // Overwrites any earlier timestamp, so the cooldown restarts from now.
        this.put(key, System.currentTimeMillis());
    }
}
