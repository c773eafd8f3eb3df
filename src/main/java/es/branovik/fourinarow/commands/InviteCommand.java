/*
 * Lets a player invite an online player to a match. Self-invites, busy targets and senders who
 * invited recently are refused. Otherwise the sender gets a confirmation, the target gets a
 * clickable green chat line, and an Invitation is recorded in GameManager.
 */
package es.branovik.fourinarow.commands;

import es.branovik.fourinarow.GameManager;
import es.branovik.fourinarow.Invitation;
import es.branovik.fourinarow.Messages;
import es.branovik.fourinarow.utils.Utils;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InviteCommand implements CommandExecutor {

	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String commandLabel, final String[] args) {
		if (args.length != 1) {
			return false;
		}
		// An unknown or offline name returns false, so the sender sees the usage text rather than
		// a message.
		if (Bukkit.getPlayer(args[0]) == null) {
			return false;
		}

		if (!(sender instanceof Player)) {
			return false;
		}
		final Player p1 = (Player) sender;
		final Player p2 = Bukkit.getPlayer(args[0]);
		if (p1.getUniqueId().equals(p2.getUniqueId())) {
			p1.sendMessage(Messages.CANNOT_INVITE_YOURSELF);
			return true;
		} else if (GameManager.isPlaying(p2)) {
			p1.sendMessage(Utils.replaceVariables(Messages.PLAYER_IS_PLAYING, "[player]", p2.getName()));
			return true;
		} else if (GameManager.hasInvitedRecently(p1)) {
			p1.sendMessage(Messages.YOU_INVITED_RECENTLY);
			return true;
		} else {

			p1.sendMessage(Utils.replaceVariables(Messages.YOU_INVITED, "[player]", p2.getName()));

			// Clicking this line makes the target run /fourinarowaccept with the inviter's name,
			// which AcceptCommand turns back into the inviter.
			new FancyMessage(Utils.replaceVariables(Messages.PLAYER_INVITED_YOU, "[player]", p1.getName()))
					.color(ChatColor.GREEN)
					.command("/fourinarowaccept " + p1.getName())
					.send(p2);

			GameManager.addInvitation(new Invitation(p1, p2));
		}
		return true;
	}
}
