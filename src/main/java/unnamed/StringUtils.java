/*
 * Null-or-empty checks for strings and a minutes:seconds formatter.
 */
package unnamed;

import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Seconds as mm:ss.
     */
    public static String formatTime(int seconds) {
        // 125 gives "02:05"; minutes are not capped, so 3600 gives "60:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
