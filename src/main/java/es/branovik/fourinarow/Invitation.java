package es.branovik.fourinarow;

import org.bukkit.entity.Player;

public class Invitation { //Es la invitación en si con el timestamp (momento en que se envió)

    Player whoInvited; //El que invitó
    Player target; //El invitado
    /**
     * Send time in epoch milliseconds; GameManager treats it as expired after 10000 ms.
     */
    long timestamp;

    public Invitation(Player whoInvited, Player target) {
        this.whoInvited = whoInvited;
        this.target = target;
        timestamp = System.currentTimeMillis(); //cogemos cuandro exactamente ha sido cuando la invitación ha sido enviada en milliseconds
    }
}
