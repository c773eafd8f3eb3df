// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit;

public enum Material {
    BLUE_STAINED_GLASS_PANE, STONE_BUTTON, OAK_DOOR, EMERALD, REDSTONE
}
