/*
 * Keeps players inside the game GUI. Clicks in any inventory whose title starts with the GUI
 * prefix are cancelled and handed to the player's Game. Leaving the server ends that game, and
 * closing the GUI while a game runs reopens it one tick later.
 */
package es.branovik.fourinarow.listeners;

import es.branovik.fourinarow.Game;
import es.branovik.fourinarow.GameManager;
import es.branovik.fourinarow.Main;
import es.branovik.fourinarow.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Listeners implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Every click in the GUI is cancelled so items can't be taken. Only the push item and the
        // quit item trigger actions; any other item does nothing.
        if (e.getView().getTitle().startsWith(Messages.GUI_TITLE_PREFIX)) {
            e.setCancelled(true);
            final Player p = Bukkit.getPlayer(e.getWhoClicked().getName());
            final Game g = GameManager.getGame(p);
            // With no game for this player, the quit item only closes the inventory.
            if (g == null) {
                if (e.getCurrentItem() != null && e.getCurrentItem().equals(Game.getQuitItem())) {
                    p.closeInventory();
                }
                return;
            }
            if (e.getCurrentItem() != null && e.getCurrentItem().equals(g.getPushItem())) {
                g.introduce(e.getSlot(), p);
            } else if (e.getCurrentItem() != null && e.getCurrentItem().equals(Game.getQuitItem())) {
                g.finalizeGame(Game.FinishReason.PLAYER_LEFT_MATCH, p);
            }
        }
    }

    @EventHandler
    public void onLeft(PlayerQuitEvent e) {
        final Player p = e.getPlayer();
        final Game g = GameManager.getGame(p);
        if (g != null) {
            g.finalizeGame(Game.FinishReason.PLAYER_WENT_OFFLINE, p);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (!e.getView().getTitle().startsWith(Messages.GUI_TITLE_PREFIX)) return;
        final Player p = Bukkit.getPlayer(e.getPlayer().getName());
        final Game g = GameManager.getGame(p);
        if (g == null) return;
        reopenLater(g, p);
    }

    /**
     * Waits one tick so the close finishes first. By then the game may have finished, or the
     * player may already have a game GUI open again, and either case skips the reopen.
     */
    private void reopenLater(final Game g, final Player p) {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (!g.isFinished() && !p.getOpenInventory().getTitle().startsWith(Messages.GUI_TITLE_PREFIX)) {
                    g.openGame(p);
                }
            }
        }.runTaskLater(Main.getInstance(), 1);
    }
}
