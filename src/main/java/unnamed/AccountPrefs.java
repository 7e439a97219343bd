/*
 * Reads and writes single string values in one private SharedPreferences file, opening it by name
 * on every call. Android caches the file per name, so repeated calls share one in-memory copy.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 账号信息存储（用户名、头像、token等）
 */
public class AccountPrefs {

    /**
     * Every account value is kept in this one private preferences file.
     */
    public static final String prefsFileName = "alsatia_account";

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        // defValue is returned only when the key was never written.
        return prefs.getString(key, defValue);
    }

    /**
     * apply() writes asynchronously; a read in this process right after it already sees the value.
     */
    public static void setString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }
}
