// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.event;

public interface Listener {
}
