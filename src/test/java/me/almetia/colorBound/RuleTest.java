/*
 * Fires Bukkit events straight at the plugin for players in a team, then checks whether each event
 * is cancelled or denied, which action-bar message explains a refusal and which dot line is
 * written onto allowed items. Players join through ServerTest.join, which sets the team by console
 * command. Green serves as a team that may use grass, melon and lime items but not stone, furnaces
 * or iron swords. Refusal messages end with the required colours drawn as dots.
 */
package me.almetia.colorBound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Snowable;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RuleTest extends ServerTest {

    /**
     * Fires an interaction with the main-hand item, either at a block of blockType set at 2,63,0
     * or at no block when blockType is null. A refusal shows as useItemInHand being DENY, not as a
     * cancellation.
     */
    private boolean interactRefused(Player player, Action action, Material blockType) {
        Block block = blockType == null ? null : world.getBlockAt(2, 63, 0);
        if (block != null) block.setType(blockType);
        return call(new PlayerInteractEvent(player, action, player.getInventory().getItemInMainHand(), block)).useItemInHand() == Event.Result.DENY;
    }

    @Test
    void breakChecksTheToolThenTheBlockExceptInCreative() {
        Player alex = join("Alex", "green");
        // Green may break grass but not stone, and the refusal names the block's required colour.
        assertFalse(breakRefused(alex, Material.GRASS_BLOCK));
        assertTrue(breakRefused(alex, Material.STONE));
        assertEquals("Cannot break this! Requires: [⬤]", last(alex.getActionBars()));
        // With an iron sword in hand even grass is refused, and the message blames the tool, so
        // the tool is checked before the block.
        alex.getInventory().setItemInMainHand(new ItemStack(Material.IRON_SWORD));
        assertTrue(breakRefused(alex, Material.GRASS_BLOCK));
        assertEquals("Cannot use this tool! Requires: [⬤]", last(alex.getActionBars()));
        alex.setGameMode(GameMode.CREATIVE);
        assertFalse(breakRefused(alex, Material.STONE));
    }

    @Test
    void snowOnABlockAddsWhiteAndGrays() {
        Player wendy = join("Wendy", "white");
        Block grass = world.getBlockAt(1, 63, 0);
        grass.setType(Material.GRASS_BLOCK);
        // A white player may not break bare grass but may break the same block once it is snowy,
        // so snow adds white to it.
        assertTrue(breakRefused(wendy, grass));
        ((Snowable) grass.getBlockData()).setSnowy(true);
        assertFalse(breakRefused(wendy, grass));
    }

    @Test
    void attackChecksTheWeapon() {
        Player alex = join("Alex", "green");
        Player bob = join("Bob", null);
        // An empty hand may attack; an iron sword is refused for green.
        assertFalse(call(new EntityDamageByEntityEvent(alex, bob)).isCancelled());
        alex.getInventory().setItemInMainHand(new ItemStack(Material.IRON_SWORD));
        assertTrue(call(new EntityDamageByEntityEvent(alex, bob)).isCancelled());
        assertEquals("Cannot attack with this! Requires: [⬤]", last(alex.getActionBars()));
        assertFalse(call(new EntityDamageByEntityEvent(bob, alex)).isCancelled());
    }

    @Test
    void useChecksInteractableBlocksButContainersThenBothHands() {
        Player alex = join("Alex", "green");
        // A furnace is refused for green, while a chest and plain stone are let through.
        assertTrue(interactRefused(alex, Action.RIGHT_CLICK_BLOCK, Material.FURNACE));
        assertEquals("Cannot interact with this! Requires: [⬤]", last(alex.getActionBars()));
        assertFalse(interactRefused(alex, Action.RIGHT_CLICK_BLOCK, Material.CHEST));
        assertFalse(interactRefused(alex, Action.RIGHT_CLICK_BLOCK, Material.STONE));

        alex.getInventory().setItemInMainHand(new ItemStack(Material.MELON_SLICE));
        // Melon alone is allowed; an iron sword added to the off hand refuses the same click, so
        // both hands count.
        assertFalse(interactRefused(alex, Action.RIGHT_CLICK_AIR, null));
        alex.getInventory().setItemInOffHand(new ItemStack(Material.IRON_SWORD));
        assertTrue(interactRefused(alex, Action.RIGHT_CLICK_AIR, null));
        assertEquals("Cannot use this! Requires: [⬤]", last(alex.getActionBars()));
    }

    @Test
    void eatCountsTheEnchantedGlint() {
        Player alex = join("Alex", "green");
        Player pia = join("Pia", "pink");
        ItemStack apple = new ItemStack(Material.ENCHANTED_GOLDEN_APPLE);
        // Green may not eat the enchanted golden apple but pink may; only the start of the message
        // is compared.
        assertTrue(call(new PlayerItemConsumeEvent(alex, apple)).isCancelled());
        assertTrue(last(alex.getActionBars()).startsWith("Cannot eat this! Requires: "));
        assertFalse(call(new PlayerItemConsumeEvent(pia, apple)).isCancelled());
        assertFalse(call(new PlayerItemConsumeEvent(alex, new ItemStack(Material.MELON_SLICE))).isCancelled());
    }

    @Test
    void shootChecksBothHands() {
        Player alex = join("Alex", "green");
        Projectile arrow = (Projectile) world.spawnEntity(alex.getLocation(), EntityType.ARROW);
        arrow.setShooter(alex);
        alex.getInventory().setItemInOffHand(new ItemStack(Material.BOW));
        // A bow in the off hand refuses the launch, lime concrete in the main hand does not lift
        // that refusal, and emptying the off hand lets the launch through.
        assertTrue(call(new ProjectileLaunchEvent(arrow)).isCancelled());
        alex.getInventory().setItemInMainHand(new ItemStack(Material.LIME_CONCRETE));
        assertTrue(call(new ProjectileLaunchEvent(arrow)).isCancelled());
        alex.getInventory().setItemInOffHand(new ItemStack(Material.AIR));
        assertFalse(call(new ProjectileLaunchEvent(arrow)).isCancelled());
    }

    @Test
    void craftChecksTheResult() {
        Player alex = join("Alex", "green");
        for (Material result : List.of(Material.IRON_SWORD, Material.LIME_CONCRETE)) {
            ItemStack stack = new ItemStack(result);
            // The result sits in slot 0 of the open view and is also what the event's supplier
            // returns. Only the iron sword is refused, and its material name labels a failing
            // assertion.
            alex.getOpenInventory().getTopInventory().setItem(0, stack);
            CraftItemEvent event = call(new CraftItemEvent(() -> stack, alex.getOpenInventory(), 0, ClickType.LEFT, InventoryAction.PICKUP_ALL));
            assertEquals(result == Material.IRON_SWORD, event.isCancelled(), result.name());
        }
    }

    @Test
    void pickupIsRefusedOrLabelled() {
        Player alex = join("Alex", "green");
        // An iron sword is refused; a melon slice is allowed, and the test then reads the dot line
        // as the only lore of the stack it passed to dropItem.
        assertTrue(call(new EntityPickupItemEvent(alex, world.dropItem(alex.getLocation(), new ItemStack(Material.IRON_SWORD)))).isCancelled());
        assertEquals("Cannot pick up this! Requires: [⬤]", last(alex.getActionBars()));
        ItemStack melon = new ItemStack(Material.MELON_SLICE);
        assertFalse(call(new EntityPickupItemEvent(alex, world.dropItem(alex.getLocation(), melon))).isCancelled());
        assertEquals(List.of("[⬤]"), lore(melon));
    }

    @Test
    void takeChecksWhatLeavesAnotherInventoryAndLabelsTheRest() {
        Player alex = join("Alex", "green");
        // Raw slots 0 to 26 are the 27-slot chest and those from 27 up are the player's inventory,
        // so 27 + 9 lies on the player's side.
        Inventory chest = Bukkit.createInventory(null, 27, Component.text("Chest"));
        chest.setItem(0, new ItemStack(Material.IRON_SWORD));
        chest.setItem(1, new ItemStack(Material.MELON_SLICE));
        alex.getInventory().setItem(9, new ItemStack(Material.IRON_SWORD));
        alex.openInventory(chest);

        // Taking the sword out of the chest is refused for a plain click, a shift click and a
        // hotbar swap alike.
        assertTrue(click(alex, 0).isCancelled());
        assertEquals("Cannot take this! Requires: [⬤]", last(alex.getActionBars()));
        assertTrue(click(alex, 0, ClickType.SHIFT_LEFT, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
        assertTrue(click(alex, 0, ClickType.NUMBER_KEY, InventoryAction.HOTBAR_SWAP).isCancelled());
        assertFalse(click(alex, 27 + 9, ClickType.SHIFT_LEFT, InventoryAction.MOVE_TO_OTHER_INVENTORY).isCancelled());
        ItemStack cursor = new ItemStack(Material.LIME_CONCRETE);
        alex.setItemOnCursor(cursor);
        // A click on the melon with lime concrete on the cursor goes through, and both stacks get
        // the dot line.
        assertFalse(click(alex, 1).isCancelled());
        assertEquals(List.of("[⬤]"), lore(chest.getItem(1)));
        assertEquals(List.of("[⬤]"), lore(cursor));
    }

    @Test
    void dotLabelIsOneLoreLineThatShowsTheGlint() {
        Player alex = join("Alex", "green");
        Player bob = join("Bob", null);
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        sword.addUnsafeEnchantment(Enchantment.SHARPNESS, 1);
        alex.getInventory().setItemInMainHand(sword);
        call(new EntityDamageByEntityEvent(alex, bob));
        // The green attacker's sharpness sword is labelled with three dots, and the label is
        // replaced on each check rather than added to. After /cbdebug the label shows one dot and
        // a ✦ for the glint.
        assertEquals(List.of("[⬤ ⬤ ⬤]"), lore(sword));
        alex.performCommand("cbdebug");
        call(new EntityDamageByEntityEvent(alex, bob));
        assertEquals(List.of("[⬤ ✦]"), lore(sword));
    }
}
