package es.branovik.fourinarow;

import es.branovik.fourinarow.commands.AcceptCommand;
import es.branovik.fourinarow.commands.InviteCommand;
import es.branovik.fourinarow.listeners.Listeners;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    @Override
    public void onEnable() {
        // Has to be set before Messages.loadMessages, which reaches the data folder through
        // getInstance.
        instance = this; //Guardamos la instancia
        // getCommand returns null unless the command is declared in plugin.yml.
        getCommand("fourinarow").setExecutor(new InviteCommand());
        getCommand("fourinarowaccept").setExecutor(new AcceptCommand());
        getServer().getPluginManager().registerEvents(new Listeners(), this);
        Messages.loadMessages();
    }

    public static Main getInstance() { //La usan las propias clases para sacar el archivo de configuración en el caso de messages.yml
        return instance;
    }
}
