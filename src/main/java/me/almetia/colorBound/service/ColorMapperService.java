/*
 * Resolves every Material to a list of colour categories once, at construction, then decides
 * whether a PlayerTeam may use a material, item stack or block by testing whether those categories
 * overlap the team's list from TeamColorConfig. Enchanted items gain ENCHANTED, and snowy blocks
 * put WHITE, LIGHT_GRAY and GRAY ahead of their own categories. Two concurrent caches hold the
 * resolved lists and their pre-built category dot components. setCategoryAllowed replaces both
 * entries together and writes the change to config.yml. The dot methods show category dots when
 * the player's debug flag, read through ColorService, is set, and otherwise show the dots of the
 * teams that may use the material.
 */
package me.almetia.colorBound.service;

import gg.prisalia.core.annotation.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.almetia.colorBound.ColorBound;
import me.almetia.colorBound.color.ColorCategory;
import me.almetia.colorBound.color.PlayerTeam;

import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Snowable;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * Maps Minecraft materials to {@link ColorCategory} values and provides
 * utilities for building coloured-dot display components and checking
 * whether a team may interact with a material, item or block.
 *
 * <p><b>Mapping rules (in priority order):</b>
 * <ol>
 *   <li>An entry in {@code config.yml → overrides} takes precedence entirely.</li>
 *   <li>Otherwise the first rule in {@link #STRING_RULES} whose key is contained
 *       in the material name wins.</li>
 *   <li>Materials that match no rule fall back to {@link ColorCategory#WHITE}
 *       and are logged as unmatched on startup.</li>
 * </ol>
 */
@Component
public class ColorMapperService {

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    private final ColorBound plugin;
    /**
     * Source of each team's allowed categories. Every interaction check and every team-dot build
     * queries it on each call, so team lists are never copied into the caches here.
     */
    private final TeamColorConfig teamColorConfig;
    /**
     * Used only by isDebugMode, to read a player's debug flag.
     */
    private final ColorService colorService;

    /** Resolved material → categories (result of applying config overrides and string rules). */
    private final Map<Material, List<ColorCategory>> cache = new ConcurrentHashMap<>();

    /** Pre-built coloured indicator component per material. */
    private final Map<Material, net.kyori.adventure.text.Component> dotCache = new ConcurrentHashMap<>();

    /** Materials that had no explicit mapping and were defaulted to WHITE. */
    private final Set<Material> fallbackMaterials = Collections.synchronizedSet(EnumSet.noneOf(Material.class));

    // -------------------------------------------------------------------------
    // Constructor — build caches once at startup
    // -------------------------------------------------------------------------

    public ColorMapperService(ColorBound plugin, TeamColorConfig teamColorConfig, ColorService colorService) {
        // The steps below must run in this order. Overrides load first so the rule loop can skip
        // those materials. Dots are built only after every material has a list. The fallback
        // summary runs last, over the completed set.
        this.plugin = plugin;
        this.teamColorConfig = teamColorConfig;
        this.colorService = colorService;

        // 1. Apply force-overrides from config.yml — highest priority, never fall back.
        loadConfigOverrides(plugin);

        // 2. Walk all materials; run them through the string-matching rules.
        for (Material mat : Material.values()) {
            if (cache.containsKey(mat)) continue; // already set by a config override

            // Air materials get WHITE without rule matching and are not added to
            // fallbackMaterials, so they never appear in the startup warning.
            if (mat.isAir()) {
                cache.put(mat, List.of(ColorCategory.WHITE));
                continue;
            }

            // Example: OXIDIZED_COPPER reaches the OXIDIZED rule before COPPER and resolves to
            // CYAN. A name that matches no rule gets an empty list and is handled below.
            List<ColorCategory> matched = matchByString(mat.name());
            if (matched.isEmpty()) {
                cache.put(mat, List.of(ColorCategory.WHITE));
                // Recording the material here is what isFallback and the startup warning later
                // report.
                fallbackMaterials.add(mat);
            } else {
                cache.put(mat, matched);
            }
        }

        // 3. Build dot components from the resolved cache.
        for (Map.Entry<Material, List<ColorCategory>> e : cache.entrySet()) {
            // Runs over the finished cache, so after construction dotCache holds a component for
            // exactly the same materials as cache.
            dotCache.put(e.getKey(), buildDots(e.getValue()));
        }

        // Runs once, after all rule matching, so the logged count covers every defaulted material.
        logFallbackSummary(plugin);
    }

    private boolean isDebugMode(UUID uuid) {
        // A null UUID counts as non-debug, so the caller always gets the team view.
        if (uuid == null) return false;
        return colorService.getData(uuid).isDebugMode();
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    /** Returns the cached category list for the given material (never null). */
    public List<ColorCategory> getCategories(Material material) {
        // Every list stored in the cache is immutable or unmodifiable. Callers that need to change
        // one copy it first, as getCategoriesForItem and setCategoryAllowed do.
        return cache.getOrDefault(material, List.of(ColorCategory.WHITE));
    }

    /**
     * Returns {@code true} if any of the material's categories is among
     * the team's allowed categories.
     */
    public boolean canInteract(PlayerTeam team, Material material) {
        List<ColorCategory> materialCats = getCategories(material);
        List<ColorCategory> teamCats = teamColorConfig.getCategories(team);
        // One shared category is enough. A material in ORANGE and BROWN is usable by a team whose
        // list contains BROWN alone.
        return !Collections.disjoint(materialCats, teamCats);
    }

    /**
     * Evaluates interaction rule for a specific item instance.
     * Handles Enchantment Glint detection.
     */
    public boolean canInteract(PlayerTeam team, ItemStack item) {
        // A null item or air is always allowed, so an empty hand is never blocked.
        if (item == null || item.getType().isAir()) return true;
        List<ColorCategory> itemCats = getCategoriesForItem(item);
        // Uses the item-level list, so an enchanted item also passes for any team whose categories
        // include ENCHANTED.
        return !Collections.disjoint(itemCats, teamColorConfig.getCategories(team));
    }

    private boolean hasEnchantmentGlint(ItemStack item) {
        // Enchantment Glint exists if the item has enchantments.
        // Enchanted Golden Apple itself always has glint.
        return !item.getEnchantments().isEmpty() || item.getType() == Material.ENCHANTED_GOLDEN_APPLE;
    }

    /**
     * Returns categories for a specific item instance, including Enchantment Glint if present.
     */
    public List<ColorCategory> getCategoriesForItem(ItemStack item) {
        if (item == null || item.getType().isAir()) return List.of();
        // Without glint, the cached list is returned as is. With glint, it is copied so ENCHANTED
        // can be appended. With no config override, an enchanted DIAMOND_SWORD gives [BLUE,
        // ENCHANTED].
        if (!hasEnchantmentGlint(item)) return getCategories(item.getType());

        List<ColorCategory> cats = new ArrayList<>(getCategories(item.getType()));
        // The contains check stops a duplicate ENCHANTED when an override already lists it.
        if (!cats.contains(ColorCategory.ENCHANTED)) cats.add(ColorCategory.ENCHANTED);
        return cats;
    }

    /**
     * Returns the material's category dots in debug mode, otherwise the dots
     * of the teams that may use the material.
     */
    public net.kyori.adventure.text.Component getColorDots(UUID uuid, Material material) {
        // The debug view reuses the pre-built category dots. The normal view is rebuilt on every
        // call, so it always reflects the current team configuration.
        if (isDebugMode(uuid)) return dotCache.getOrDefault(material, net.kyori.adventure.text.Component.empty());
        return buildTeamDots(getCategories(material));
    }

    /**
     * Returns the dot indicator for an item instance, accounting for Enchantment Glint.
     * If no team colors match, returns a grey container with a single dark-gray dot.
     */
    public net.kyori.adventure.text.Component getColorDotsForItem(UUID uuid, ItemStack item) {
        // Air or null shows nothing at all, not the dark-gray no-team dot.
        if (item == null || item.getType().isAir()) return net.kyori.adventure.text.Component.empty();

        List<ColorCategory> cats = getCategoriesForItem(item);
        // Item dots are always built fresh, because glint can add ENCHANTED, which the
        // per-material dotCache never holds.
        if (isDebugMode(uuid)) return buildDots(cats);
        return buildTeamDots(cats);
    }

    /**
     * Returns the team-color view for the block's dynamic categories.
     * In debug mode shows the category dots instead, built fresh for snowy blocks.
     */
    public net.kyori.adventure.text.Component getColorDots(UUID uuid, Block block) {
        // Categories are computed before the debug check because both branches, and the snowy
        // test, depend on the block state.
        List<ColorCategory> cats = getCategoriesForBlock(block);
        if (isDebugMode(uuid)) {
            // A snowy block's extended list is not in dotCache, so its dots are built here. Any
            // other block reuses the cached component for its material.
            if (isSnowy(block)) return buildDots(cats);
            return dotCache.getOrDefault(block.getType(), net.kyori.adventure.text.Component.empty());
        }
        return buildTeamDots(cats);
    }

    /** Returns {@code true} if the material had no explicit mapping and defaulted to WHITE. */
    public boolean isFallback(Material material) {
        // Only materials defaulted by the constructor are in this set. setCategoryAllowed removes
        // a material as soon as it is edited, even if the edit leaves it at WHITE.
        return fallbackMaterials.contains(material);
    }

    /** All materials that currently have an entry in the cache. */
    public Set<Material> getConfiguredMaterials() {
        // Returns the live key view of the concurrent map, not a copy, so it reflects later
        // setCategoryAllowed calls.
        return cache.keySet();
    }

    // -------------------------------------------------------------------------
    // Mutation API
    // -------------------------------------------------------------------------

    /**
     * Sets or removes a single category for a material.
     * Persists the change to {@code config.yml → overrides} immediately.
     */
    public synchronized void setCategoryAllowed(Material material, ColorCategory category, boolean allowed) {
        // Works on a mutable copy, because cached lists cannot be changed in place.
        List<ColorCategory> current = new ArrayList<>(getCategories(material));
        if (allowed) {
            // Adding a category that is already present changes nothing, so repeated calls cannot
            // create duplicates.
            if (!current.contains(category)) current.add(category);
        } else {
            current.remove(category);
        }
        // A material is never left with no categories. Removing BLUE from [BLUE] stores [WHITE].
        if (current.isEmpty()) current.add(ColorCategory.WHITE);

        // Both caches are replaced together so the debug dots match the new list. The method is
        // synchronized, so concurrent edits cannot interleave between reading the old list and
        // writing the new one.
        List<ColorCategory> unmodifiable = Collections.unmodifiableList(current);
        cache.put(material, unmodifiable);
        dotCache.put(material, buildDots(unmodifiable));
        // Once edited, a material stops counting as a fallback, even when the result is the WHITE
        // default.
        fallbackMaterials.remove(material);

        // Written to config.yml, so on the next construction loadConfigOverrides restores this
        // list ahead of the string rules.
        persistOverride(material, current);
    }

    /**
     * For a snowy block, the result starts with WHITE, LIGHT_GRAY and GRAY, then appends any of
     * the block's own categories not already present. A snowy GRASS_BLOCK mapped to [GREEN]
     * becomes [WHITE, LIGHT_GRAY, GRAY, GREEN]. A non-snowy block returns the cached list
     * unchanged.
     */
    public List<ColorCategory> getCategoriesForBlock(Block block) {
        List<ColorCategory> baseCategories = getCategories(block.getType());
        if (isSnowy(block)) {
            List<ColorCategory> snowyCategories = new ArrayList<>();
            snowyCategories.add(ColorCategory.WHITE);
            snowyCategories.add(ColorCategory.LIGHT_GRAY);
            snowyCategories.add(ColorCategory.GRAY);
            for (ColorCategory category : baseCategories) {
                if (!snowyCategories.contains(category)) {
                    snowyCategories.add(category);
                }
            }
            return snowyCategories;
        }
        return baseCategories;
    }

    public boolean canInteract(PlayerTeam team, Block block) {
        List<ColorCategory> blockCats = getCategoriesForBlock(block);
        List<ColorCategory> teamCats = teamColorConfig.getCategories(team);
        // Same overlap rule as for materials. A snowy block also passes for any team holding
        // WHITE, LIGHT_GRAY or GRAY.
        return !Collections.disjoint(blockCats, teamCats);
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    /**
     * Builds {@code "["} + coloured {@code "⬤"} dots separated by spaces
     * + {@code "]"} for every category in the list.
     */
    private static net.kyori.adventure.text.Component buildDots(List<ColorCategory> categories) {
        // An empty list still produces the dark-gray brackets, with nothing between them. Each
        // later element is preceded by a single space.
        net.kyori.adventure.text.Component dots = net.kyori.adventure.text.Component.empty();
        for (int i = 0; i < categories.size(); i++) {
            if (i > 0) dots = dots.append(net.kyori.adventure.text.Component.text(" "));
            if (categories.get(i) == ColorCategory.ENCHANTED) {
                // Enchantment symbol for ENCHANTED category
                dots = dots.append(net.kyori.adventure.text.Component.text("✦",
                        ColorCategory.ENCHANTED.getTextColor()));
            } else {
                dots = dots.append(net.kyori.adventure.text.Component.text("⬤",
                        categories.get(i).getTextColor()));
            }
        }
        return net.kyori.adventure.text.Component.text("[", NamedTextColor.DARK_GRAY)
                .append(dots)
                .append(net.kyori.adventure.text.Component.text("]", NamedTextColor.DARK_GRAY));
    }

    /**
     * Adds one dot for each PlayerTeam, in enum order, whose categories overlap the given list,
     * coloured with that team's colour. If the list is [BROWN] and two teams include BROWN, the
     * result is two dots separated by a space.
     */
    private net.kyori.adventure.text.Component buildTeamDots(List<ColorCategory> categories) {
        net.kyori.adventure.text.Component dots = net.kyori.adventure.text.Component.empty();
        boolean first = true;
        for (PlayerTeam team : PlayerTeam.values()) {
            List<ColorCategory> teamCats = teamColorConfig.getCategories(team);
            if (!Collections.disjoint(categories, teamCats)) {
                if (!first) dots = dots.append(net.kyori.adventure.text.Component.text(" "));
                dots = dots.append(net.kyori.adventure.text.Component.text("⬤", team.getTextColor()));
                first = false;
            }
        }
        if (first) {
            // Reached only when no team overlaps, so the single dark-gray dot marks something no
            // team may use.
            dots = net.kyori.adventure.text.Component.text("⬤", NamedTextColor.DARK_GRAY);
        }
        return net.kyori.adventure.text.Component.text("[", NamedTextColor.DARK_GRAY)
                .append(dots)
                .append(net.kyori.adventure.text.Component.text("]", NamedTextColor.DARK_GRAY));
    }

    /**
     * Reads {@code config.yml → overrides} and populates the cache.
     * Unknown material names or category names are skipped and reported in a warning.
     */
    private void loadConfigOverrides(ColorBound plugin) {
        ConfigurationSection overrides = plugin.getConfig().getConfigurationSection("overrides");
        // With no overrides section the cache stays empty here, and every material goes through
        // the string rules.
        if (overrides == null) return;

        List<String> unknownMaterials = new ArrayList<>();
        List<String> unknownCategories = new ArrayList<>();

        for (String key : overrides.getKeys(false)) {
            // matchMaterial accepts lowercase names such as oak_log as well as OAK_LOG. Anything
            // it cannot resolve is collected for the warning below.
            Material mat = Material.matchMaterial(key);
            if (mat == null) {
                unknownMaterials.add(key);
                continue;
            }

            List<String> catNames = overrides.getStringList(key);
            List<ColorCategory> categories = new ArrayList<>();
            for (String name : catNames) {
                try {
                    // Names are upper-cased before lookup, so red and RED both give RED. An
                    // unknown name throws, and is recorded as MATERIAL:name while the rest of that
                    // entry is kept.
                    categories.add(ColorCategory.valueOf(name.toUpperCase()));
                } catch (IllegalArgumentException e) {
                    unknownCategories.add(mat.name() + ":" + name);
                }
            }

            // An entry whose names are all unknown, or that lists none, is not cached, so that
            // material falls through to the string rules instead of getting an empty list.
            if (!categories.isEmpty()) {
                cache.put(mat, Collections.unmodifiableList(categories));
            }
        }

        if (!unknownMaterials.isEmpty()) {
            plugin.getLogger().warning("[ColorBound] Ignored " + unknownMaterials.size()
                    + " unknown config override materials." + String.join(", ", unknownMaterials));
        }

        if (!unknownCategories.isEmpty()) {
            plugin.getLogger().warning("[ColorBound] Ignored " + unknownCategories.size()
                    + " unknown color categories in config overrides." + String.join(", ", unknownCategories));
        }
    }

    /**
     * Returns the categories of the first rule in {@link #STRING_RULES} whose key
     * is contained in the material name, or an empty list if nothing matches.
     */
    private List<ColorCategory> matchByString(String materialName) {
        for (Map.Entry<String, List<ColorCategory>> rule : STRING_RULES) {
            // This is a plain substring test with no word boundaries. For example, REDSTONE
            // matches the RED rule before STONE is reached, so it maps to RED.
            if (materialName.contains(rule.getKey())) return rule.getValue();
        }
        // An empty result tells the constructor to default the material to WHITE and record it as
        // a fallback.
        return Collections.emptyList();
    }

    /**
     * Persists a single {@code overrides} entry to config.yml.
     * Called by {@link #setCategoryAllowed}.
     */
    private void persistOverride(Material material, List<ColorCategory> categories) {
        ConfigurationSection overrides = plugin.getConfig().getConfigurationSection("overrides");
        // Creates the section when the config has none, so the first edit works on a config
        // without overrides.
        if (overrides == null) overrides = plugin.getConfig().createSection("overrides");

        // Replaces this material's whole entry with the current list as enum names, for example
        // [ORANGE, BROWN] is stored as ORANGE and BROWN. saveConfig then writes the file on every
        // edit.
        overrides.set(material.name(),
                categories.stream().map(Enum::name).toList());
        plugin.saveConfig();
    }

    private void logFallbackSummary(ColorBound plugin) {
        if (fallbackMaterials.isEmpty()) return;
        // Names are sorted so the 25 shown are the first alphabetically. The count covers the
        // whole set, so 40 fallbacks log 40 with 25 names.
        List<String> names = fallbackMaterials.stream()
                .map(Enum::name)
                .sorted()
                .toList();

        plugin.getLogger().warning("[ColorBound] " + names.size()
                + " materials have no explicit/regex mapping and were defaulted to WHITE. First 25: "
                + String.join(", ", names.subList(0, Math.min(25, names.size()))));
    }

    // =========================================================================
    // STRING RULE TABLE
    // Each entry is Map.entry(substring, List.of(categories...)).
    // First match wins, so the order of the entries matters.
    // =========================================================================

    private static final List<Map.Entry<String, List<ColorCategory>>> STRING_RULES = List.of(

        // ── Must precede "GRAY": "LIGHT_GRAY" contains "GRAY" ────────────────────
        Map.entry("LIGHT_GRAY",       List.of(ColorCategory.LIGHT_GRAY)),

        // ── Structural / compound overrides ──────────────────────────────────────
        Map.entry("LIGHT_BLUE",       List.of(ColorCategory.LIGHT_BLUE)),
        Map.entry("DARK_OAK",         List.of(ColorCategory.BROWN)),
        Map.entry("NETHER_BRICK",     List.of(ColorCategory.RED)),
        Map.entry("ANCIENT_DEBRIS",   List.of(ColorCategory.BLACK)),
        Map.entry("NETHERRACK",       List.of(ColorCategory.RED)),
        Map.entry("NETHERITE",        List.of(ColorCategory.BLACK)),
        Map.entry("BLACKSTONE",       List.of(ColorCategory.BLACK)),
        Map.entry("RED_SANDSTONE",    List.of(ColorCategory.ORANGE)),
        Map.entry("PALE_OAK",         List.of(ColorCategory.WHITE)),

        // ── Oxidation stages ──────────────────────────────────────────────────────
        Map.entry("WEATHERED",        List.of(ColorCategory.GREEN)),
        Map.entry("EXPOSED",          List.of(ColorCategory.ORANGE)),
        Map.entry("OXIDIZED",         List.of(ColorCategory.CYAN)),

        // ── Multi-category materials ──────────────────────────────────────────────
        Map.entry("SPAWN_EGG",        List.of(ColorCategory.WHITE)),
        Map.entry("POTTERY_SHERD",    List.of(ColorCategory.ORANGE, ColorCategory.BROWN)),
        Map.entry("SMITHING_TEMPLATE",List.of(ColorCategory.BLUE,   ColorCategory.BLACK)),
        Map.entry("BANNER_PATTERN",   List.of(ColorCategory.WHITE)),
        Map.entry("POTTED_",          List.of(ColorCategory.BROWN)),
        Map.entry("DEAD_",            List.of(ColorCategory.WHITE,  ColorCategory.BLACK)),

        Map.entry("MINECART",          List.of(ColorCategory.WHITE, ColorCategory.BLACK)),
        Map.entry("COMMAND_BLOCK",     List.of(ColorCategory.ORANGE, ColorCategory.WHITE)),
        Map.entry("_RAIL",        List.of(ColorCategory.WHITE, ColorCategory.BROWN)),
        Map.entry("_HEAD",            List.of(ColorCategory.WHITE, ColorCategory.BROWN)),
        Map.entry("_SKULL",           List.of(ColorCategory.WHITE, ColorCategory.BLACK)),
        Map.entry("FROGLIGHT",        List.of(ColorCategory.YELLOW, ColorCategory.WHITE)),
        Map.entry("SCULK",            List.of(ColorCategory.BLACK,  ColorCategory.BLUE)),
        Map.entry("BRAIN_CORAL",      List.of(ColorCategory.PINK)),
        Map.entry("BUBBLE_CORAL",     List.of(ColorCategory.PURPLE)),
        Map.entry("FIRE_CORAL",       List.of(ColorCategory.RED)),
        Map.entry("HORN_CORAL",       List.of(ColorCategory.YELLOW)),
        Map.entry("TUBE_CORAL",       List.of(ColorCategory.BLUE)),

        // ── GREEN ─────────────────────────────────────────────────────────────────
        Map.entry("LIME",             List.of(ColorCategory.LIME)),
        Map.entry("EMERALD",          List.of(ColorCategory.GREEN)),
        Map.entry("GRASS",            List.of(ColorCategory.GREEN)),
        Map.entry("LEAVES",           List.of(ColorCategory.GREEN)),
        Map.entry("CACTUS",           List.of(ColorCategory.GREEN)),
        Map.entry("MELON",            List.of(ColorCategory.GREEN)),
        Map.entry("BAMBOO",           List.of(ColorCategory.GREEN)),
        Map.entry("SLIME",            List.of(ColorCategory.GREEN)),
        Map.entry("MOSS",             List.of(ColorCategory.GREEN)),
        Map.entry("VINE",             List.of(ColorCategory.GREEN)),
        Map.entry("FERN",             List.of(ColorCategory.GREEN)),
        Map.entry("DRIPLEAF",         List.of(ColorCategory.GREEN)),
        Map.entry("SUGAR_CANE",       List.of(ColorCategory.GREEN)),
        Map.entry("SEED",             List.of(ColorCategory.GREEN)),
        Map.entry("CROP",             List.of(ColorCategory.GREEN)),
        Map.entry("GREEN",            List.of(ColorCategory.GREEN)),

        // ── BLUE ──────────────────────────────────────────────────────────────────
        Map.entry("DIAMOND",          List.of(ColorCategory.BLUE)),
        Map.entry("WATER",            List.of(ColorCategory.BLUE)),
        Map.entry("LAPIS",            List.of(ColorCategory.BLUE)),
        Map.entry("CYAN",             List.of(ColorCategory.CYAN)),
        // ── CYAN — must precede BLUE ──────────────────────────────────────────────
        Map.entry("PRISMARINE",       List.of(ColorCategory.CYAN)),
        Map.entry("WARPED",           List.of(ColorCategory.CYAN)),
        Map.entry("BLUE",             List.of(ColorCategory.BLUE)),
        Map.entry("CRIMSON",          List.of(ColorCategory.RED)),

        // ── RED ───────────────────────────────────────────────────────────────────
        Map.entry("RED",              List.of(ColorCategory.RED)),

        // ── YELLOW ────────────────────────────────────────────────────────────────
        Map.entry("YELLOW",           List.of(ColorCategory.YELLOW)),
        Map.entry("GOLD",             List.of(ColorCategory.YELLOW)),
        Map.entry("HONEY",            List.of(ColorCategory.YELLOW)),
        Map.entry("SPONGE",           List.of(ColorCategory.YELLOW)),
        Map.entry("GLOWSTONE",        List.of(ColorCategory.YELLOW)),
        Map.entry("HAY",              List.of(ColorCategory.YELLOW)),
        Map.entry("WHEAT",            List.of(ColorCategory.YELLOW)),
        Map.entry("SAND",             List.of(ColorCategory.YELLOW)),


        // ── ORANGE / COPPER ───────────────────────────────────────────────────────
        Map.entry("ORANGE",           List.of(ColorCategory.ORANGE)),
        Map.entry("COPPER",           List.of(ColorCategory.COPPER)),
        Map.entry("PUMPKIN",          List.of(ColorCategory.ORANGE)),
        Map.entry("ACACIA",           List.of(ColorCategory.ORANGE)),
        Map.entry("RESIN",            List.of(ColorCategory.ORANGE)),

        // ── PINK / MAGENTA ────────────────────────────────────────────────────────
        Map.entry("CHERRY",           List.of(ColorCategory.PINK)),
        Map.entry("GRANITE",          List.of(ColorCategory.PINK)),
        Map.entry("PINK",             List.of(ColorCategory.PINK)),
        Map.entry("MAGENTA",          List.of(ColorCategory.MAGENTA)),

        // ── PURPLE ────────────────────────────────────────────────────────────────
        Map.entry("AMETHYST",         List.of(ColorCategory.PURPLE)),
        Map.entry("CHORUS",           List.of(ColorCategory.PURPLE)),
        Map.entry("PURPUR",           List.of(ColorCategory.PURPLE)),
        Map.entry("PURPLE",           List.of(ColorCategory.PURPLE)),

        // ── BROWN ─────────────────────────────────────────────────────────────────
        Map.entry("OAK",              List.of(ColorCategory.BROWN)),
        Map.entry("DIRT",             List.of(ColorCategory.BROWN)),
        Map.entry("LOG",              List.of(ColorCategory.BROWN)),
        Map.entry("WOOD",             List.of(ColorCategory.BROWN)),
        Map.entry("BROWN",            List.of(ColorCategory.BROWN)),
        Map.entry("JUNGLE",           List.of(ColorCategory.BROWN)),
        Map.entry("SPRUCE",           List.of(ColorCategory.BROWN)),
        Map.entry("MUSHROOM",         List.of(ColorCategory.BROWN)),
        Map.entry("COCOA",            List.of(ColorCategory.BROWN)),
        Map.entry("LEATHER",          List.of(ColorCategory.BROWN)),
        Map.entry("MUD",              List.of(ColorCategory.BROWN)),
        Map.entry("MANGROVE",         List.of(ColorCategory.BROWN)),
        Map.entry("SOUL",             List.of(ColorCategory.BROWN)),
        Map.entry("PODZOL",           List.of(ColorCategory.BROWN)),
        Map.entry("ROOTED",           List.of(ColorCategory.BROWN)),
        Map.entry("COARSE",           List.of(ColorCategory.BROWN)),

        // ── WHITE ─────────────────────────────────────────────────────────────────
        Map.entry("IRON",             List.of(ColorCategory.WHITE)),
        Map.entry("STONE",            List.of(ColorCategory.WHITE)),
        Map.entry("QUARTZ",           List.of(ColorCategory.WHITE)),
        Map.entry("DIORITE",          List.of(ColorCategory.WHITE)),
        Map.entry("STRING",           List.of(ColorCategory.WHITE)),
        Map.entry("FEATHER",          List.of(ColorCategory.WHITE)),
        Map.entry("PAPER",            List.of(ColorCategory.WHITE)),
        Map.entry("WHITE",            List.of(ColorCategory.WHITE)),
        // Default white/neutral
        Map.entry("BONE",             List.of(ColorCategory.WHITE)),
        Map.entry("SNOW",             List.of(ColorCategory.WHITE)),
        Map.entry("CALCITE",          List.of(ColorCategory.WHITE)),
        Map.entry("BIRCH",            List.of(ColorCategory.WHITE)),
        Map.entry("END_STONE",        List.of(ColorCategory.WHITE)),

        // ── BLACK ─────────────────────────────────────────────────────────────────
        Map.entry("COAL",             List.of(ColorCategory.BLACK)),
        Map.entry("OBSIDIAN",         List.of(ColorCategory.BLACK)),
        Map.entry("GRAY",             List.of(ColorCategory.GRAY)),
        Map.entry("DEEPSLATE",        List.of(ColorCategory.BLACK)),
        Map.entry("TUFF",             List.of(ColorCategory.BLACK)),
        Map.entry("ANDESITE",         List.of(ColorCategory.BLACK)),
        Map.entry("BASALT",           List.of(ColorCategory.BLACK)),
        Map.entry("WITHER",           List.of(ColorCategory.BLACK)),
        Map.entry("CHARCOAL",         List.of(ColorCategory.BLACK)),
        Map.entry("FLINT",            List.of(ColorCategory.BLACK)),
        Map.entry("GUNPOWDER",        List.of(ColorCategory.BLACK)),
        Map.entry("BLACK",            List.of(ColorCategory.BLACK)),

        // ── After the colour names: "GRAY_STAINED_GLASS", "BLACK_SHULKER_BOX" ──
        Map.entry("SHULKER",          List.of(ColorCategory.PURPLE)),
        Map.entry("GLASS",            List.of(ColorCategory.WHITE))
    );

    private boolean isSnowy(Block block) {
        // Only block data implementing Snowable can report snow. Every other block counts as not
        // snowy.
        if (block.getBlockData() instanceof Snowable snowable) {
            return snowable.isSnowy();
        }
        return false;
    }
}
