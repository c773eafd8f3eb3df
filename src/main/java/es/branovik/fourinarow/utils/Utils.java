/*
 * Small string helpers that turn '&' colour codes into chat colours and fill message placeholders.
 */
package es.branovik.fourinarow.utils;

import org.bukkit.ChatColor;

public class Utils {

    public static String colorize(String s) {
        if (s != null)
            return ChatColor.translateAlternateColorCodes('&', s);
        return s;
    }

    /**
     * Each placeholder, replacement pair replaces every occurrence in order, then the result is
     * colorized: ("&a[player] won", "[player]", "X") gives a green "X won".
     */
    public static String replaceVariables(String reference, String... variables) {
        String result = reference;
        // variables come in pairs: placeholder, replacement
        if(variables.length > 1) {
            for (int i = 0; i < variables.length; i += 2) {
                result = result.replace(variables[i], variables[i + 1]);
            }
        }
        return colorize(result);
    }

}
