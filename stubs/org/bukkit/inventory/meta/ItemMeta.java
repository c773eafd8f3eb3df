// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {

    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(Arrays.asList(itemFlags));
    }

    /**
     * Always stores the level and ignores the restriction flag; Bukkit returns a boolean and, with
     * the flag false, refuses a level beyond the enchantment's maximum.
     */
    public void addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        enchants.put(enchantment, level);
    }

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        copy.flags = EnumSet.copyOf(flags);
        copy.enchants = new EnumMap<>(enchants);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta other && Objects.equals(displayName, other.displayName)
                && Objects.equals(lore, other.lore) && flags.equals(other.flags) && enchants.equals(other.enchants);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, flags, enchants);
    }
}
