// Stand-in written for this project for the fanciful chat library, which no registry here serves.
package mkremins.fanciful;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * One chat line sent as chat JSON: its text, colour and the command a click on it runs.
 */
public class FancyMessage {

    private final JsonObject json = new JsonObject();

    public FancyMessage(String text) {
        json.addProperty("text", text);
    }

    public FancyMessage color(ChatColor color) {
        json.addProperty("color", color.name().toLowerCase());
        return this;
    }

    public FancyMessage command(String command) {
        JsonObject click = new JsonObject();
        click.addProperty("action", "run_command");
        click.addProperty("value", command);
        json.add("clickEvent", click);
        return this;
    }

    public void send(Player player) {
        player.sendMessage(new GsonBuilder().disableHtmlEscaping().create().toJson(json));
    }
}
