// Stand-in written for this project for the Bukkit server: the console that plays the server's part.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-in named by plugin.yml into the folder given, enables it and runs the console's
 * lines (see README.md). It also serves as the plug-in manager and the scheduler.
 */
public class Server {

    public final PrintStream out;
    final Map<String, Player> players = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final JavaPlugin plugin;
    private long tick;

    private record Task(long due, Runnable task) {
    }

    @SuppressWarnings("unchecked")
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.server = this;
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")),
                (Map<String, Map<String, String>>) description.get("commands"));
        plugin.onEnable();
        out.println("Enabled " + description.get("name") + " " + description.get("version"));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
    }

    /**
     * Returns the server itself; in Bukkit, getPluginManager gives a separate PluginManager
     * object.
     */
    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin owner) {
        // Only public methods are found here; Bukkit also registers non-public handlers declared
        // in the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /**
     * Handlers run in registration order with no priorities, and one that throws ends the
     * dispatch; Bukkit orders handlers by EventPriority and logs a handler's exception before
     * going on to the rest.
     */
    public void callEvent(Object event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
    }

    /**
     * The delay counts console lines, since a tick passes only in handle; a Bukkit server ticks on
     * its own clock, about twenty times a second.
     */
    public void schedule(Runnable task, long delay) {
        tasks.add(new Task(tick + delay, task));
    }

    /**
     * Runs one console line, then lets one tick pass.
     */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = players.get(words[0]);
        String action = words.length == 2 ? words[1] : "";
        if (words.length == 2 && words[0].equals("join") && !players.containsKey(words[1])) {
            players.put(words[1], new Player(this, words[1]));
        } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            Command command = plugin.getCommand(label);
            if (command == null) {
                player.sendMessage("Unknown command.");
            } else {
                command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
            }
        } else if (player != null && words.length == 3 && words[1].equals("click") && words[2].matches("\\d{1,2}")
                && Integer.parseInt(words[2]) < player.getOpenInventory().getSize()) {
            click(player, player.getOpenInventory(), Integer.parseInt(words[2]));
        } else if (player != null && action.equals("close")) {
            player.closeInventory();
        } else if (player != null && action.equals("quit")) {
            callEvent(new PlayerQuitEvent(player));
            player.setOnline(false);
            players.remove(words[0]);
        } else if (player != null && action.equals("look")) {
            look(player.getOpenInventory());
        } else {
            out.println("Cannot read: " + line);
        }
        tick();
    }

    private void click(Player player, Inventory view, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, view, slot);
        callEvent(event);
        if (!event.isCancelled()) {
            view.setItem(slot, null);
        }
    }

    private void look(Inventory view) {
        StringBuilder rows = new StringBuilder(view.getTitle());
        for (int slot = 0; slot < view.getSize(); slot++) {
            ItemStack item = view.getItem(slot);
            char c = item == null ? '.' : item.getType().name().charAt(0);
            rows.append(slot % 9 == 0 ? "\n" : "").append(item != null && item.getItemMeta().hasEnchants() ? Character.toLowerCase(c) : c);
        }
        out.println(rows);
    }

    private void tick() {
        tick++;
        List<Task> due = tasks.stream().filter(task -> task.due() <= tick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.task().run());
    }
}
