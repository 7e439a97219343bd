/*
 * Stores and reads typed values in one private SharedPreferences file, named by prefsFileName, for
 * the whole app. Each put method opens the file through the given Context and writes one key with
 * apply. Each get method opens the file again and returns the stored value or the caller's
 * default. The public key constants let writers and readers share the same key strings, and a
 * value must be read with the getter matching the type it was written with.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * Changing this name points every method at a different file, so values saved under the old
     * name are no longer found.
     */
    public static final String prefsFileName = "alsatia_toefl";

    /**
     * These are key names passed as the key argument. Renaming one leaves any value stored under
     * the old string unreachable.
     */
    public static final String  userGuideVersion  = "user_guide_version";
    public static final String  showNewUserSetting  = "show_new_user_setting";
    public static final String  showListeningSortGuide  = "show_listening_sort_guide";
    public static final String  userInfo  = "user_info";
    public static final String  newHomeInfo  = "new_home_info";
    public static final String  wordBookInfo  = "word_book_info";
    public static final String  wordBookType  = "word_book_type";
    public static final String 	writeParaOne = "write_para_one";
    public static final String 	writeParaTwo = "write_para_two";
    public static final String 	writeParaThree = "write_para_three";
    public static final String 	writeParaFour = "write_para_four";
    public static final String 	writeParaFive = "write_para_five";
    public static final String 	firstTransWord = "first_trans_word";
    public static final String 	firstPhraseWord = "first_phrase_word";

    private static final String tag = PrefsHelper.class.getSimpleName();

    public static void putInt3(Context context, String key, int value) {

        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        if (prefs != null) {
            // apply updates the in-memory copy at once, so a following getInt sees the new value.
            // It then writes to disk in the background without reporting failure.
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        if (prefs != null) {
            // Returns defValue only when the key is absent. A key stored as another type makes
            // SharedPreferences throw ClassCastException instead.
            return prefs.getInt(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void putLong3(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getLong(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void putString3(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        if (prefs != null) {
            // With a null defValue, a missing key returns null, so callers that pass null must
            // check the result.
            return prefs.getString(key, defValue);
        } else {
            return defValue;
        }
    }

    public static void putBoolean3(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        if (prefs != null) {
            return prefs.getBoolean(key, defValue);
        } else {
            return defValue;
        }
    }

}
