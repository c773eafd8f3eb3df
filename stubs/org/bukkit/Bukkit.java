// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {

    static Server server;

    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
