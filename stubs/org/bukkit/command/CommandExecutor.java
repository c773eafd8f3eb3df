// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
