/*
 * Reports and toggles debug state: isDebugMode reads the configured setting, while a separate
 * static flag is switched at run time.
 */
package unnamed;

public class DebugSupport {
    private static boolean debugEnabled = false;

    public static Logger createText(String tag) {
        return new Logger2(tag);
    }

    public static boolean isDebugMode() {
        String debug = MainMidlet.getInstance().getAppProperty("debug");
        // Returns true when either the application property "debug" or the stored setting is
        // exactly "true"; the application property is checked first.
        if (debug == null || !debug.equals("true")) {
            String s = Settings.getDebug();
            if (s == null || !s.equals("true")) {
                return false;
            }
            return true;
        }
        return true;
    }

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void disableDebug() {
        debugEnabled = false;
        // Turning debug off also closes the record logger's store.
        RecordLogger.closeStore();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }
}
