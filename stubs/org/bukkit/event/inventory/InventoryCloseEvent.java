// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent {

    private final Player player;
    private final Inventory view;

    public InventoryCloseEvent(Player player, Inventory view) {
        this.player = player;
        this.view = view;
    }

    public Inventory getView() {
        return view;
    }

    public Player getPlayer() {
        return player;
    }
}
