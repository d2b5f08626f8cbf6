/*
 * Restarts the plugin with a hand-written config.yml and checks which blocks teams may break. A
 * listed override wins, otherwise name rules decide, otherwise the material falls to WHITE; each
 * team's colours come from the config when given, else from the defaults.
 */
package me.almetia.colorBound;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class ConfigTest extends ServerTest {

    private void restartWith(String config) throws Exception {
        Files.writeString(dataFile("config.yml").toPath(), config);
        restart();
    }

    @Test
    void overridesComeFirstThenNameRulesElseWhite() throws Exception {
        // STONE is opened to green by override, NOT_A_BLOCK is logged and ignored, and FURNACE,
        // matched by nothing, falls to WHITE, which green may not break.
        restartWith("overrides:\n  STONE: [GREEN]\n  NOT_A_BLOCK: [GREEN]\n");
        Player alex = join("Alex", "green");
        assertFalse(breakRefused(alex, Material.STONE));
        assertFalse(breakRefused(alex, Material.GRASS_BLOCK));
        assertTrue(breakRefused(alex, Material.FURNACE));
        Player bo = join("Bo", "black");
        assertFalse(breakRefused(bo, Material.BLACKSTONE));
        assertFalse(breakRefused(bo, Material.BLACK_SHULKER_BOX));
        assertFalse(breakRefused(join("Gus", "gray"), Material.GRAY_STAINED_GLASS_PANE));
        assertTrue(logged("Ignored 1 unknown config override materials.NOT_A_BLOCK"));
        assertTrue(logged("were defaulted to WHITE. First 25: ARROW, BARREL, BARRIER, BOW,"));
    }

    @Test
    void teamColoursComeFromTheConfigElseTheDefaults() throws Exception {
        // Green's list replaces its default, so green can break stone (white) but no longer grass;
        // blue, left out of the config, keeps its default and is still refused stone.
        restartWith("teams:\n  GREEN:\n    colors: [white, teal_ish]\n");
        Player alex = join("Alex", "green");
        Player bea = join("Bea", "blue");
        assertFalse(breakRefused(alex, Material.STONE));
        assertTrue(breakRefused(alex, Material.GRASS_BLOCK));
        assertTrue(breakRefused(bea, Material.STONE));
        assertTrue(logged("Unknown color category 'teal_ish' for team GREEN"));
    }
}
