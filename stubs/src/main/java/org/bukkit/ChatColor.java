// Stand-in for Bukkit's ChatColor.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orx])")
            .matcher(textToTranslate).replaceAll(code -> "\u00A7" + code.group(1).toLowerCase());
    }
}
