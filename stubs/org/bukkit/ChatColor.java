// Stand-in written for this project for the Bukkit server API, which no registry here serves.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    GREEN;

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        Pattern code = Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE);
        return code.matcher(textToTranslate).replaceAll(m -> "\u00A7" + m.group(1).toLowerCase());
    }
}
