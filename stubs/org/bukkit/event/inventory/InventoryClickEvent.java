// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

    private final Player whoClicked;
    private final Inventory view;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory view, int slot) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.slot = slot;
    }

    public Inventory getView() {
        return view;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCurrentItem() {
        return view.getItem(slot);
    }

    /**
     * Bukkit also has getRawSlot, which differs below the top window; this stub keeps only one
     * number.
     */
    public int getSlot() {
        return slot;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
