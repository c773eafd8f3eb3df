package es.branovik.fourinarow;

import es.branovik.fourinarow.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Messages { //Clase donde tenemos todos los mensajes cargados (se cargan con el método loadMessages), así es mas rápido poner los mensajes


    public static String CANNOT_INVITE_YOURSELF;
    public static String YOU_INVITED;
    public static String PLAYER_IS_PLAYING;
    public static String YOU_INVITED_RECENTLY;
    public static String PLAYER_INVITED_YOU;
    public static String PLAYER_NOT_ONLINE;
    public static String INVITATION_EXPIRED;
    public static String GUI_TITLE_PREFIX;
    public static String GUI_PLAYERS_TURN;
    public static String GUI_DRAW;
    public static String GUI_PLAYER_WIN;
    public static String GUI_QUIT_ITEM;
    public static String GUI_ENTER_PIECE_ITEM;
    public static String YOU_HAVE_LEFT;
    public static String PLAYER_HAS_LEFT;

    /**
     * Called from onEnable. Calling it again re-reads the file and replaces every field.
     */
    public static void loadMessages() {
        //Lee la config, si no existe messages.yml se crea y si si existe se carga
        //Los abre y los lee
        File messagesFile = new File(Main.getInstance().getDataFolder(), "messages.yml");
        if(!messagesFile.exists()) { //Si no existe el archivo
            messagesFile.getParentFile().mkdirs(); //Creamos todas las carpetas que no existan
            // With false an existing file is never overwritten. Here it runs only when the file is
            // missing, so edits to it are kept.
            Main.getInstance().saveResource("messages.yml", false);
        }
        FileConfiguration messages = new YamlConfiguration();
        try {
            messages.load(messagesFile); //Se carga messages
        } catch (IOException | InvalidConfigurationException ex) { //En caso de error (que no deberia haberlo)
            ex.printStackTrace();
            // The texts packed in the jar are used instead, so no message is left null.
            messages = YamlConfiguration.loadConfiguration(new InputStreamReader(Main.getInstance().getResource("messages.yml"), StandardCharsets.UTF_8));
        }
        //Ponemos los mensajes cargados previamente en memoria:
        //Sacamos el texto del archivo del mensaje, luego con cada mensaje pasamos el de los & a §, ya que son las codificaciones globales de los codigos
        CANNOT_INVITE_YOURSELF = Utils.colorize(messages.getString("cannot-invite-yourself"));
        YOU_INVITED = Utils.colorize(messages.getString("you-invited"));
        PLAYER_IS_PLAYING = Utils.colorize(messages.getString("player-is-playing"));
        YOU_INVITED_RECENTLY = Utils.colorize(messages.getString("you-invited-recently"));
        // Kept without colorize, unlike every other message.
        PLAYER_INVITED_YOU = messages.getString("player-invited-you"); //Este mensaje al ser tan dinamico debe de ser interpretado al enviarse
        PLAYER_NOT_ONLINE = Utils.colorize(messages.getString("player-not-online"));
        INVITATION_EXPIRED = Utils.colorize(messages.getString("invitation-expired"));
        GUI_TITLE_PREFIX = Utils.colorize(messages.getString("gui-title-prefix"));
        GUI_PLAYERS_TURN = Utils.colorize(messages.getString("gui-players-turn"));
        GUI_DRAW = Utils.colorize(messages.getString("gui-draw"));
        GUI_PLAYER_WIN = Utils.colorize(messages.getString("gui-player-win"));
        GUI_QUIT_ITEM = Utils.colorize(messages.getString("gui-quit-item"));
        GUI_ENTER_PIECE_ITEM = Utils.colorize(messages.getString("gui-enter-piece-item"));
        YOU_HAVE_LEFT = Utils.colorize(messages.getString("you-have-left"));
        PLAYER_HAS_LEFT = Utils.colorize(messages.getString("player-has-left"));
    }

}
