package es.branovik.fourinarow;

import es.branovik.fourinarow.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * One match drawn on a 54-slot chest of 6 rows by 9. Row 0 holds the drop buttons in slots 1-7,
 * columns 0 and 8 are glass, and the 5x7 field is rows 1-5, columns 1-7, so slot 10 is the
 * top-left cell.
 */
public class Game {

    Player p1, p2;
    Inventory inv;
    Player turn;
    boolean finished;

    /**
     * Shared by every game. A piece's owner is told apart only by ItemStack.equals against ficha1
     * or ficha2.
     */
    static ItemStack boardItem, quitItem, pushItem, ficha1, ficha2;

    public enum FinishReason {
        PLAYER_LEFT_MATCH, PLAYER_WENT_OFFLINE, DRAW, WIN
    }

    public Game(Player p1, Player p2) {
        this.p1 = p1;
        this.p2 = p2;
        if (new Random().nextBoolean()) { //Se elige al azar quién empieza
            this.turn = p1;
        } else {
            this.turn = p2;
        }
        finished = false;
        // initializeBoard reads turn for the title, so turn has to be chosen first.
        initializeBoard();
        // Registered here, so building a Game is enough for GameManager.getGame to find it.
        GameManager.addGame(this); //Le decimos que añada la partida a la lista de partidas en ejecución
    }

    public void initializeBoard() {
                                     //  \/ Le metemos el titulo sumandole a "GUI_TITLE_PREFIX" el turno del jugador
        inv = Bukkit.createInventory(null, 54, Messages.GUI_TITLE_PREFIX + Utils.replaceVariables(Messages.GUI_PLAYERS_TURN, "[player]", turn.getName()));
        for (int i = 1; i < 8; i++) { //Ponemos el item para meter las fichas (Primera fila, (1-7))
            inv.setItem(i, getPushItem());
        }
        for (int i = 0; i < 46; i += 9) { //el 46 es por que sino no se pone el cristal en el 45 que es donde va el item de salir
            inv.setItem(i, getBoardItem()); //Ponemos los cristales en los bordes
        }
        for (int i = 8; i < 54; i += 9) { //Ponemos los cristales en el otro borde
            inv.setItem(i, getBoardItem());
        }
        // Set after the border loops so the quit door replaces the glass they put in slot 45.
        inv.setItem(45, getQuitItem());
    }

    /**
     * p may be null only for DRAW. The leave cases and default call methods on p, and WIN expects
     * the winner.
     */
    public void finalizeGame(FinishReason reason, Player p) { //Se llama cuando alguno gana, alguno sale o se empata
        finished = true; //Le decimos que la partida ha terminado
        switch (reason) {
            case PLAYER_LEFT_MATCH: //Si salió alguno, les cerramos el inventario a ambos, avisamos al otro y avisamos al que salió de que ha salido correctamente
                p1.closeInventory();
                p2.closeInventory();
                p.sendMessage(Messages.YOU_HAVE_LEFT);
                getPartner(p).sendMessage(Utils.replaceVariables(Messages.PLAYER_HAS_LEFT, "[player]", p.getName()));
                break;
            case PLAYER_WENT_OFFLINE: //En caso de que uno se desconectara, le avisamos y ya
                // Only the partner is closed and told; the player who went offline gets nothing.
                getPartner(p).closeInventory();
                getPartner(p).sendMessage(Utils.replaceVariables(Messages.PLAYER_HAS_LEFT, "[player]", p.getName()));
                break;
            case DRAW: //Si ha habido empate, cambiamos el título del inventario
                updateInv(Messages.GUI_DRAW);
                break;
            case WIN: //Si ha habido un ganador, cambiamos el título del inventario para que ponga quien ha sido el ganador
                updateInv(Utils.replaceVariables(Messages.GUI_PLAYER_WIN, "[player]", p.getName()));
                break;
            default: //Este caso no debería darse, pero por si acaso se pone el nombre del jugador en el título del inventario
                updateInv(p.getName());
        }
        // The game leaves the list, but the players keep the final board open.
        GameManager.activeGames.remove(this); //Eliminamos la partida de la lista de partidas activas
    }

    public void openGame() {
        if(p1.isOnline()) p1.openInventory(inv);
        if(p2.isOnline()) p2.openInventory(inv);
    }

    public void openGame(Player p) {
        p.openInventory(inv);
    }

    /**
     * Any player who is not p1 gets p1 back, even one who is not in this game.
     */
    public Player getPartner(Player p) { //Devuelve el compañero de partida del jugador
        if (p.getUniqueId().equals(p1.getUniqueId())) return p2;
        return p1;
    }

    public boolean isFinished() { //Por si se quieren sacar datos de la partida desde fuera
        return finished;
    }

    public boolean isPlaying(Player p) { //Para saber si un jugador está en esta partida
        return (p.getUniqueId().equals(p1.getUniqueId()) || p.getUniqueId().equals(p2.getUniqueId()));
    }

    /**
     * column is the slot of a drop button, 1-7, which is also the field column. The call is
     * ignored once the game is over or when p is not on turn.
     */
    public void introduce(int column, Player p) { //Introduce la ficha en una columna (esta puede ser del p1 o del p2)
        if (finished) return;
        if (!turn.getUniqueId().equals(p.getUniqueId())) return; //Si no es el turno del jugador no se hace nada
        ItemStack ficha;
        if (p.getUniqueId().equals(p1.getUniqueId())) { //De donde se coge la ficha
            ficha = getFicha1();
        } else {
            ficha = getFicha2();
        }
        boolean introduced = false;
        // Scans from the bottom row up, with i at row starts 45, 36, 27, 18 and 9. Row 0 is never
        // reached. On an empty board, column 3 lands in slot 48.
        int i = 45;
        while (!introduced && i > 0) { //Buscamos el primer espacio libre (si lo hay)
            if (inv.getItem(column + i) == null) {
                introduced = true;
            } else {
                i -= 9;
            }
        }
        // A full column leaves introduced false, so nothing is placed and the turn does not pass.
        if (introduced) { //Ponemos la ficha en ese espacio
            inv.setItem(i + column, ficha);
            if (hasWon(column + i)) { //Si el jugador ha ganado con ese movimiento terminamos el juego y decimos que ha ganado
                // turn still holds the player who just moved, so the winner is named before any
                // turn change.
                finalizeGame(FinishReason.WIN, turn);
            } else if (isFilled()) { //Si no ha ganado, comprobamos si esta relleno, si está relleno es que ha habido un empate.
                finalizeGame(FinishReason.DRAW, null);
                return;
            } else { //Si no ha pasa nada, se pone el turno a otro
                if (turn.getUniqueId().equals(p1.getUniqueId()))
                    turn = p2;
                else
                    turn = p1;
                updateInv(Utils.replaceVariables(Messages.GUI_PLAYERS_TURN, "[player]", turn.getName())); //Se pone así xq updateInv pone antes de "extra" el "GUI_TITLE_PREFIX"
            }
        }
    }

    /**
     * Starts at 10 because the earlier slots are buttons and glass. The border slots in range are
     * never null, so only an empty field cell makes this false.
     */
    private boolean isFilled() { //Recorre todas las casillas y si hay alguna que no está llena devuelve false
        boolean filled = true;
        for (int i = 10; filled && i < 54; i++) {
            if (inv.getItem(i) == null) filled = false;
        }
        return filled;
    }

    //Crea un inventario nuevo con el título GUI_TITLE_PREFIX + extra, copia los items y se lo abre a los jugadores
    private void updateInv(String extra) {
        // The new title needs a new inventory, so the items are copied over and the board is
        // reopened.
        Inventory newInv = Bukkit.createInventory(null, 54, Messages.GUI_TITLE_PREFIX + extra);
        for (int i = 0; i < 54; i++) {
            if (inv.getItem(i) != null) newInv.setItem(i, inv.getItem(i));
        }
        inv = newInv;
        openGame(); //Abre el nuevo inventario a los jugadores
    }

    /**
     * i is the slot just filled. Each scan stops at the first slot not equal to the piece. Glass,
     * buttons and the door never equal a piece, so they act as walls and no scan wraps into the
     * next row or leaves the chest. Step 8 is one row down and one column left (20 to 28), 10 is
     * down-right, 1 is sideways and 9 is vertical.
     */
    public boolean hasWon(int i) {
        ItemStack ficha = inv.getItem(i); //Coge la ficha que acaba de meter el jugador en esa casilla
        //Busca en todas las direcciones si hay 4 fichas iguales seguidas
        List<Integer> movs = new ArrayList<>();
        movs.add(i);
        for (int j = 8; (i + j < 53) && (inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)); j += 8) { //Hacia abajo izquierda
            if(inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)) {
                movs.add(i + j);
            }
        }
        for (int j = -8; (i + j < 53) && (inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)); j -= 8) { //Hacia arriba derecha
            if(inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)) {
                movs.add(i + j);
            }
        }
        // The new piece plus three more in line, counting both directions, wins. A longer line
        // also counts.
        if (movs.size() >= 4) {
            addGlow(movs);
            return true;
        }
        movs = new ArrayList<>();
        movs.add(i);
        for (int j = 10; (i + j < 53) && (inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)); j += 10) { //Hacia abajo derecha
            if(inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)) {
                movs.add(i + j);
            }
        }
        for (int j = -10; (i + j < 53) && (inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)); j -= 10) { //Hacia arriba izquierda
            if(inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)) {
                movs.add(i + j);
            }
        }
        if (movs.size() >= 4) {
            addGlow(movs);
            return true;
        }
        movs = new ArrayList<>();
        movs.add(i);
        for (int j = 1; (inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)); j++) {   //Derecha
            if(inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)) {
                movs.add(i + j);
            }
        }
        for (int j = -1; (inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)); j--) { //Izquierda
            if(inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)) {
                movs.add(i + j);
            }
        }
        if (movs.size() >= 4) {
            addGlow(movs);
            return true;
        }
        movs = new ArrayList<>();
        movs.add(i);
        for (int j = 9; (i + j < 53) && (inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)); j += 9) { //Abajo
            if(inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)) {
                movs.add(i + j);
            }
        }
        for (int j = -9; (i + j < 53) && (inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)); j -= 9) { //Arriba
            if(inv.getItem(i + j) != null && inv.getItem(i + j).equals(ficha)) {
                movs.add(i + j);
            }
        }
        if (movs.size() >= 4) {
            addGlow(movs);
            return true;
        }
        return false;
    }

    /**
     * Adds a hidden enchantment to the stack in the first winning slot and copies it to every
     * winning slot so the line glows. Those slots then no longer equal ficha1 or ficha2.
     */
    private void addGlow(List<Integer> movs) { //Método para ponerle el glow a las fichas ganadoras
        ItemStack item = inv.getItem(movs.get(0));
        ItemMeta meta = item.getItemMeta();
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        meta.addEnchant(Enchantment.LURE, 1, true);
        item.setItemMeta(meta);
        for (Integer i : movs) {
            inv.setItem(i, item);
        }
    }

    //Métodos para coger los items como ItemStack, si ya existen los items simplemente se devuelven y si no existen se crean primero.
    public ItemStack getBoardItem() {
        if (boardItem == null) {
            boardItem = new ItemStack(Material.BLUE_STAINED_GLASS_PANE);
            ItemMeta meta = boardItem.getItemMeta();
            meta.setDisplayName(" ");
            boardItem.setItemMeta(meta);
        }
        return boardItem;
    }

    public ItemStack getPushItem() {
        if (pushItem == null) {
            pushItem = new ItemStack(Material.STONE_BUTTON);
            ItemMeta meta = pushItem.getItemMeta();
            meta.setDisplayName(Messages.GUI_ENTER_PIECE_ITEM);
            List<String> lore = new ArrayList<>(); //Lore con una V que indica hacia donde cae la ficha
            lore.add(Utils.colorize("&b&lV"));
            meta.setLore(lore);
            pushItem.setItemMeta(meta);
        }
        return pushItem;
    }

    public static ItemStack getQuitItem() {
        if (quitItem == null) {
            quitItem = new ItemStack(Material.OAK_DOOR);
            ItemMeta meta = quitItem.getItemMeta();
            meta.setDisplayName(Messages.GUI_QUIT_ITEM);
            quitItem.setItemMeta(meta);
        }
        return quitItem;
    }

    public ItemStack getFicha1() {
        if (ficha1 == null) {
            ficha1 = new ItemStack(Material.EMERALD);
            ItemMeta meta = ficha1.getItemMeta();
            meta.setDisplayName(" ");
            ficha1.setItemMeta(meta);
        }
        return ficha1;
    }

    public ItemStack getFicha2() {
        if (ficha2 == null) {
            ficha2 = new ItemStack(Material.REDSTONE);
            ItemMeta meta = ficha2.getItemMeta();
            meta.setDisplayName(" ");
            ficha2.setItemMeta(meta);
        }
        return ficha2;
    }
}
