// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * An online player. Every chat line it receives is kept and printed by the server.
 */
public class Player implements CommandSender {

    public final List<String> chat = new ArrayList<>();
    private final Server server;
    private final String name;
    /**
     * A fresh random id is made for each Player object, so a player who quits and joins again gets
     * a new one, unlike Bukkit, where it stays with the account.
     */
    private final UUID uniqueId = UUID.randomUUID();
    private final Inventory own = new Inventory(54, "Crafting");
    private Inventory open = own;
    private boolean online = true;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void sendMessage(String message) {
        chat.add(message);
        server.out.println("[" + name + "] " + message);
    }

    public Inventory getOpenInventory() {
        return open;
    }

    public void openInventory(Inventory inventory) {
        if (open != own) {
            closeInventory();
        }
        open = inventory;
    }

    public void closeInventory() {
        server.callEvent(new InventoryCloseEvent(this, open));
        open = own;
    }
}
