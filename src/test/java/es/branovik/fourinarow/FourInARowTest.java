/*
 * Tests the four-in-a-row plug-in end to end. Before each test, start empties GameManager's static
 * game and invitation lists, builds a Server that enables the plug-in in a temporary folder, and
 * joins alice, bob and carol. Tests then send commands, clicks, closes and quits. They check each
 * player's last chat line, the title and items of the open window, and GameManager state.
 * startGame has alice invite bob and keeps the resulting Game, so play can click for whoever holds
 * game.turn without assuming who moves first.
 */
package es.branovik.fourinarow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Drives the plug-in through the stand-in server as its console does: one line at a time, each
 * followed by a tick.
 */
class FourInARowTest {

    /**
     * JUnit makes a new empty folder for each test, so the messages file is copied afresh and one
     * test's edits never reach another.
     */
    @TempDir
    File folder;
    Server server;
    Game game;

    /**
     * GameManager keeps games and invitations in static lists that outlive a test, so they are
     * emptied before a new server enables the plug-in; console output goes to a buffer nobody
     * reads.
     */
    @BeforeEach
    void start() throws Exception {
        GameManager.activeGames.clear();
        GameManager.invitations.clear();
        server = new Server(folder, new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
        run("join alice", "join bob", "join carol");
    }

    /**
     * handle lets one tick pass after every line, so tasks the plug-in schedules for the next tick
     * run before the following line is read.
     */
    void run(String... lines) {
        Arrays.stream(lines).forEach(server::handle);
    }

    Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    String lastChat(String name) {
        List<String> chat = player(name).chat;
        return chat.get(chat.size() - 1);
    }

    Inventory window(String name) {
        return player(name).getOpenInventory();
    }

    void startGame() {
        run("alice /fourinarow bob", "bob /fourinarowaccept alice");
        game = GameManager.getGame(player("alice"));
    }

    /** Each column is clicked by the player on turn; returns the name of the first mover. */
    String play(String columns) {
        String first = game.turn.getName();
        for (String column : columns.split(" ")) {
            // A column is the top-row slot above it: clicking 3 drops the mover's piece to the
            // lowest free cell, slot 48 at first; game.turn is read anew for each click, so moves
            // alternate as the plug-in hands over the turn.
            run(game.turn.getName() + " click " + column);
        }
        return first;
    }

    /**
     * Counts items carrying an enchantment across all 54 slots; the tests expect exactly the four
     * winning pieces to glow after a win and none before.
     */
    long glowing(Inventory window) {
        return IntStream.range(0, 54).mapToObj(window::getItem)
                .filter(item -> item != null && item.getItemMeta().hasEnchants()).count();
    }

    String turnTitle(String name) {
        return Messages.GUI_TITLE_PREFIX + "\u00A70Turn of " + name;
    }

    @Test
    void enableCopiesAndColoursMessages() {
        assertTrue(new File(folder, "plugins/FourInARow/messages.yml").isFile());
        // The field must hold the loaded text with its colour code already in § form.
        assertEquals("\u00A7cYou cannot invite yourself.", Messages.CANNOT_INVITE_YOURSELF);
    }

    @Test
    void editedMessagesAreKeptAndUsed() throws Exception {
        Path file = folder.toPath().resolve("plugins/FourInARow/messages.yml");
        // Rewriting the file and enabling a second server on the same folder shows that enabling
        // keeps an existing messages.yml and reads its text, not the built-in default.
        Files.writeString(file, Files.readString(file).replace("You cannot invite yourself.", "Not yourself!"));
        server = new Server(folder, new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
        run("join alice", "alice /fourinarow alice");
        assertEquals("\u00A7cNot yourself!", lastChat("alice"));
        assertTrue(Files.readString(file).contains("Not yourself!"));
    }

    @Test
    void invite() {
        run("alice /fourinarow");
        assertEquals("/fourinarow <player>", lastChat("alice"));
        run("alice /fourinarow dave");
        assertEquals("/fourinarow <player>", lastChat("alice"));
        run("alice /fourinarow alice");
        assertEquals(Messages.CANNOT_INVITE_YOURSELF, lastChat("alice"));
        run("alice /fourinarow bob");
        assertEquals("\u00A7aYou invited \u00A7ebob \u00A7ato play four in a row.", lastChat("alice"));
        JsonObject line = JsonParser.parseString(lastChat("bob")).getAsJsonObject();
        assertTrue(line.get("text").getAsString().startsWith("alice invites you"));
        assertEquals("green", line.get("color").getAsString());
        assertEquals("/fourinarowaccept alice", line.getAsJsonObject("clickEvent").get("value").getAsString());
        // Alice's invitation to bob is still pending, so a new one is refused.
        run("alice /fourinarow carol");
        assertEquals(Messages.YOU_INVITED_RECENTLY, lastChat("alice"));
        // Once bob accepts he is in a game, and carol's invitation to him is refused.
        run("bob /fourinarowaccept alice", "carol /fourinarow bob");
        assertEquals("\u00A7cbob is playing a game right now.", lastChat("carol"));
    }

    @Test
    void accept() {
        run("bob /fourinarowaccept");
        assertEquals("/fourinarowaccept <player>", lastChat("bob"));
        run("bob /fourinarowaccept dave");
        assertEquals("\u00A7cdave is not online.", lastChat("bob"));
        run("bob /fourinarowaccept alice");
        // With no invitation from alice on record, accepting reports it expired.
        assertEquals(Messages.INVITATION_EXPIRED, lastChat("bob"));
        startGame();
        String title = turnTitle(game.turn.getName());
        assertEquals(title, window("alice").getTitle());
        assertEquals(title, window("bob").getTitle());
        assertEquals(Material.BLUE_STAINED_GLASS_PANE, window("bob").getItem(8).getType());
        assertEquals(Material.STONE_BUTTON, window("bob").getItem(1).getType());
        assertEquals(Material.OAK_DOOR, window("bob").getItem(45).getType());
        run("carol /fourinarowaccept alice");
        assertEquals("\u00A7calice is playing a game right now.", lastChat("carol"));
    }

    @Test
    void moveOnlyOnTurnAndIntoFreeCells() {
        startGame();
        String first = game.turn.getName();
        String second = game.getPartner(game.turn).getName();
        // The player not on turn clicks first; slot 48, the bottom cell of column 3, must stay
        // empty.
        run(second + " click 3");
        assertNull(window(first).getItem(48));
        run(first + " click 3");
        Material piece = first.equals("alice") ? Material.EMERALD : Material.REDSTONE;
        assertEquals(piece, window(first).getItem(48).getType());
        assertEquals(turnTitle(second), window(first).getTitle());
        // These four clicks fill column 3 up to slot 12, its fifth and last cell, so the next
        // click finds it full and the title keeps the same player on turn.
        play("3 3 3 3");
        String onTurn = game.turn.getName();
        run(onTurn + " click 3");
        assertEquals(turnTitle(onTurn), window(first).getTitle());
        // The server empties a clicked slot unless a handler cancels the click, so the button
        // still in slot 3 shows the click was cancelled.
        assertEquals(Material.STONE_BUTTON, window(first).getItem(3).getType());
    }

    @Test
    void fourInAColumnWinsAndEndsTheGame() {
        startGame();
        // The first mover stacks four in column 1 (slots 46, 37, 28, 19) on the seventh click,
        // while the other has only three in column 2.
        String winner = play("1 2 1 2 1 2 1");
        assertEquals(Messages.GUI_TITLE_PREFIX + "\u00A72" + winner + " wins!", window("bob").getTitle());
        for (int slot : new int[] {19, 28, 37, 46}) {
            assertTrue(window("alice").getItem(slot).getItemMeta().hasEnchants());
        }
        assertEquals(4, glowing(window("alice")));
        // After the win, clicking a column places nothing, but the door still leaves; Crafting is
        // the title of a player's own inventory.
        run("alice click 3");
        assertNull(window("alice").getItem(48));
        run("alice click 45");
        assertEquals("Crafting", window("alice").getTitle());
    }

    @Test
    void fullFieldWithoutLineIsDraw() {
        startGame();
        // These 35 clicks fill every cell of the 5 by 7 board without four in a line.
        play("1 1 1 1 1 2 2 2 2 2 3 3 3 3 3 5 4 4 4 4 4 5 5 5 5 6 6 6 6 6 7 7 7 7 7");
        assertEquals(Messages.GUI_TITLE_PREFIX + Messages.GUI_DRAW, window("alice").getTitle());
        assertFalse(GameManager.isPlaying(player("bob")));
    }

    @Test
    void leaveClosesBothWindows() {
        startGame();
        run("alice click 45");
        assertEquals("Crafting", window("alice").getTitle());
        assertEquals("Crafting", window("bob").getTitle());
        assertEquals(Messages.YOU_HAVE_LEFT, lastChat("alice"));
        assertEquals("\u00A7ealice has left the game.", lastChat("bob"));
        // Bob can invite alice at once, so leaving frees both players.
        run("bob /fourinarow alice");
        assertEquals("\u00A7aYou invited \u00A7ealice \u00A7ato play four in a row.", lastChat("bob"));
    }

    @Test
    void goingOfflineClosesThePartnersWindow() {
        startGame();
        run("bob quit");
        assertEquals("Crafting", window("alice").getTitle());
        assertEquals("\u00A7ebob has left the game.", lastChat("alice"));
        assertFalse(GameManager.isPlaying(player("alice")));
    }

    @Test
    void closedBoardReopensUntilTheGameIsOver() {
        startGame();
        // Closing the board mid-game reopens it at once, still showing whose turn it is; once the
        // game is won, it stays closed.
        run("alice close");
        assertEquals(turnTitle(game.turn.getName()), window("alice").getTitle());
        play("1 2 1 2 1 2 1");
        run("alice close");
        assertEquals("Crafting", window("alice").getTitle());
    }

    @Test
    void clicksInGameWindowAreCancelled() {
        startGame();
        // Slots 0 and 8 are border glass; since an uncancelled click empties the slot, the panes
        // still there prove both clicks were cancelled.
        run("alice click 0", "bob click 8");
        assertEquals(Material.BLUE_STAINED_GLASS_PANE, window("alice").getItem(0).getType());
        assertEquals(Material.BLUE_STAINED_GLASS_PANE, window("bob").getItem(8).getType());
    }

    /** Along a row, the up-right diagonal and the down-right diagonal. */
    @ParameterizedTest
    @ValueSource(strings = {"1 1 2 1 4 1 3", "1 1 2 3 2 4 4 4 4 3 3", "1 1 1 2 1 1 4 2 2 3 3"})
    void fourInALineWins(String columns) {
        startGame();
        // In the last string, the first mover's pieces land at column 1 height 4, column 2 height
        // 3, column 3 height 2 and column 4 height 1, completing the line on the eleventh click.
        String winner = play(columns);
        assertEquals(Messages.GUI_TITLE_PREFIX + "\u00A72" + winner + " wins!", window("alice").getTitle());
        assertEquals(4, glowing(window("alice")));
    }

    /** Three in a row, and four that only join across the glass border and the door. */
    @ParameterizedTest
    @ValueSource(strings = {"1 1 2 2 3", "1 6 2 7 6 3 7"})
    void noFourInALineGoesOn(String columns) {
        startGame();
        // In the second string, the first mover holds slots 46, 47, 42 and 43: columns 1 and 2 of
        // the bottom row and 6 and 7 of the row above, on either side of slots 44 and 45.
        play(columns);
        assertFalse(game.isFinished());
        assertEquals(0, glowing(window("alice")));
    }

    @Test
    void invitationsAreCheckedByInviterTargetAndTime() {
        run("alice /fourinarow bob", "carol /fourinarowaccept alice");
        // Carol was not the one invited, so she cannot accept alice's invitation to bob.
        assertEquals(Messages.INVITATION_EXPIRED, lastChat("carol"));
        // Aging the only stored invitation by 10000 makes bob's accept fail as expired.
        GameManager.invitations.get(0).timestamp -= 10000;
        run("bob /fourinarowaccept alice");
        assertEquals(Messages.INVITATION_EXPIRED, lastChat("bob"));
        run("alice /fourinarow carol", "bob /fourinarowaccept alice");
        assertEquals(Messages.INVITATION_EXPIRED, lastChat("bob"));
        // Alice could invite carol because her old invitation had aged; only one invitation
        // remains listed, and carol can accept it.
        assertEquals(1, GameManager.invitations.size());
        run("carol /fourinarowaccept alice");
        assertTrue(window("carol").getTitle().startsWith(Messages.GUI_TITLE_PREFIX));
    }
}
