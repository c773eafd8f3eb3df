// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit.command;

/**
 * A command declared in plugin.yml. When its executor returns false the sender gets the usage.
 */
public class Command {

    private final String usage;
    private CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args)) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
