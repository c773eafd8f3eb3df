// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
