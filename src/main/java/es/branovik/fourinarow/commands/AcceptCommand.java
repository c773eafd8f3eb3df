/*
 * Handles a player accepting another player's invitation: the sender is the invitee and the
 * argument names the inviter. A Game opens only when neither player is in a game and the
 * invitation between them still holds.
 */
package es.branovik.fourinarow.commands;

import es.branovik.fourinarow.Game;
import es.branovik.fourinarow.GameManager;
import es.branovik.fourinarow.Messages;
import es.branovik.fourinarow.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AcceptCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// False makes Bukkit show the command's usage text, for a wrong argument count or a
		// non-player sender.
		if (args.length != 1) {
			return false;
		}
			if (!(sender instanceof Player)) {
				return false;
			}
			final Player p2 = (Player) sender;
			if (Bukkit.getPlayer(args[0]) == null) {
				p2.sendMessage(Utils.replaceVariables(Messages.PLAYER_NOT_ONLINE, "[player]", args[0]));
				return true;
			}
			final Player p1 = Bukkit.getPlayer(args[0]);
			// The inviter is checked first, so if both are playing, the message names the inviter.
			if (GameManager.isPlaying(p1)) {
				p2.sendMessage(Utils.replaceVariables(Messages.PLAYER_IS_PLAYING, "[player]", p1.getName()));
				return true;
			} else if (GameManager.isPlaying(p2)) {
				p2.sendMessage(Utils.replaceVariables(Messages.PLAYER_IS_PLAYING, "[player]", p2.getName()));
				return true;
			} else if (!GameManager.isPlayerInvitedByPlayer(p2, p1)) {
				p2.sendMessage(Messages.INVITATION_EXPIRED);
				return true;
			}
			new Game(p1,p2).openGame();
		return true;
	}
}
