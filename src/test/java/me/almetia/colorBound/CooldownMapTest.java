/*
 * Tests CooldownMap: a first test starts the cooldown, a repeat within the duration reports it
 * running, and a passive test never starts one.
 */
package me.almetia.colorBound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.prisalia.util.cooldown.CooldownMap;

import org.junit.jupiter.api.Test;

class CooldownMapTest {

    @Test
    void keyStaysOnCooldownUntilItExpiresAndPassiveTestsDoNotTrigger() {
        CooldownMap<String> cooldowns = new CooldownMap<>();
        assertEquals(-1, cooldowns.getElapsed("dash"));
        assertFalse(cooldowns.testCooldown("dash", 60));
        assertTrue(cooldowns.testCooldown("dash", 60));
        // A zero duration has already run out, so the key reads as off cooldown.
        assertFalse(cooldowns.testCooldown("dash", 0));

        assertFalse(cooldowns.testCooldown("jump", 60, true));
        assertFalse(cooldowns.testCooldown("jump", 60, true));
        assertEquals(-1, cooldowns.getElapsed("jump"));
    }
}
