/*
 * Interprets text commands whose prefix is matched case-insensitively. The commands change, show
 * or restore the HTTP URL held in Settings, or switch logging on or off, and each returns a
 * message for display. isCommand is a separate, case-sensitive prefix check.
 */
package unnamed;

public class AppCommandParser {
    public static String processCommand(String cmd) {
        // Only the prefix tests use this lowercased copy. The new URL is cut from the original
        // cmd, so its letter case is kept.
        String cmd_lower = cmd.toLowerCase();

        if (cmd_lower.startsWith("+tosanappset:")) {
            String newUrl = cmd.substring("+tosanappset:".length());
            if (!newUrl.startsWith("http://") && !newUrl.startsWith("https://"))
                return "The format of url is wrong";

            Settings.setHttpUrl(newUrl);
            return "New url is set";
        } else if (cmd_lower.startsWith("+tosanappshow")) {
            return Settings.getHttpUrl();
        } else if (cmd_lower.startsWith("+tosanapprestore")) {
            // Restoring reads the URL application property, not a value held in this class.
            Settings.setHttpUrl(MainMidlet.getInstance().getAppProperty("URL"));
            return "Default url is set";
        }
         else if (cmd_lower.startsWith("+tosanactivelog")) {
            try {
                Settings.setDebug("true");
               return "Logging is active";
            }
            catch (Exception ex){
                return "Cannot active logging";
            }
        }
           else if (cmd_lower.startsWith("+tosaninactivelog")) {
                try {
                   Settings.setDebug("false");
                   return "Logging is inactive";
                }
            catch (Exception ex){
                return "Cannot inactive logging";
            }
        }
        // Text that matches none of the known words, even if it starts with "+tosan", ends up
        // here.
        return "invalid text";
    }

    public static boolean isCommand(String cmd) {
        return cmd.startsWith("+tosan");
    }
}
