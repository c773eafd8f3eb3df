package es.branovik.fourinarow;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Static lists shared by every caller; nothing here locks them.
 */
public class GameManager {

    static List<Invitation> invitations = new ArrayList<>();
    static List<Game> activeGames = new ArrayList<>();

    public static void addGame(Game g) {
        activeGames.add(g);
    }

    public static void addInvitation(Invitation in) { //Añade la invitación, reemplazando la anterior que hubiera enviado el mismo jugador
        Player whoInvited = in.whoInvited; //Cogemos el que la lanza
        for(Invitation inv : invitations) { //Recorremos la lista de invitaciones
            if(inv.whoInvited.getUniqueId().equals(whoInvited.getUniqueId())) { //Si encontramos una enviada por el mismo jugador, la borramos y metemos la nueva
                // Returning right after remove keeps the for-each from reading the changed list,
                // which would throw ConcurrentModificationException. The list therefore holds at
                // most one invitation per inviter.
                invitations.remove(inv);
                invitations.add(in);
                return;
            }
        }
        invitations.add(in); //Si es una primera invitación, simplemente la ponemos
    }

    public static boolean hasInvitedRecently(Player p) { //Función que nos dice si un jugador ha mandado hace recientemente una invitación
        for(Invitation inv : invitations) {
            if(inv.whoInvited.getUniqueId().equals(p.getUniqueId())) { //Si se la ha mandado a alguien
                // 10000 ms, so an invitation counts for 10 seconds from Invitation.timestamp.
                if(System.currentTimeMillis() - inv.timestamp < 10000) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * p2 is the invited player and p1 the inviter. Only the inviter's single entry is checked.
     */
    public static boolean isPlayerInvitedByPlayer(Player p2, Player p1) { //Devuelve si p1 ha invitado a p2 y la invitación sigue vigente
        for(Invitation inv : invitations) { //Recorremos invitations
            if(inv.whoInvited.getUniqueId().equals(p1.getUniqueId())) { //Si p1 ha invitado a alguien
                if(inv.target.getUniqueId().equals(p2.getUniqueId())) { //Si el jugador al que ha invitado ha sido p2
                    if(System.currentTimeMillis() - inv.timestamp < 10000) { //Si esta dentro del timer
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The first matching game is returned, or null if p is in none.
     */
    public static Game getGame(Player p) { //Nos devuelve la partida si p está jugando, si no está jugando devuelve null
        boolean found = false;
        Game g = null;
        for(int i = 0; !found && i < activeGames.size(); i++) {
            if(activeGames.get(i).isPlaying(p)) {
                found = true;
                g = activeGames.get(i);
            }
        }
        return g;
    }

    public static boolean isPlaying(Player p) {
        for(Game g : activeGames) { //Comprueba si el jugador está en alguna partida activa
            if(g.isPlaying(p)) {
                return true;
            }
        }
        return false;
    }
}
