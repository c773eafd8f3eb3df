// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.inventory;

/**
 * A window with its title; it also serves where the API hands out an InventoryView. setItem stores
 * a copy, getItem gives the stack in the slot itself.
 */
public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null ? null : item.clone();
    }
}
