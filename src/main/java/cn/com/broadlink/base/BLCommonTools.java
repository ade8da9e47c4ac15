package cn.com.broadlink.base;

import java.util.Locale;

/**
 * Small helpers shared by the SDK modules.
 */
public final class BLCommonTools {

    private BLCommonTools() {
    }

    /**
     * Prints the line on System.out, which Android routes to logcat.
     */
    public static void debug(String msg) {
        System.out.println(msg);
    }

    /**
     * The default locale as the cloud expects it, for example "en-us".
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        // Lowercased with Locale.ROOT so the default locale can't alter letters; with no country
        // the result ends in "-", e.g. "en-".
        return (locale.getLanguage() + "-" + locale.getCountry()).toLowerCase(Locale.ROOT);
    }
}
