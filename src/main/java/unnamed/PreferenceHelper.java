/*
 * Reads and writes typed values in one private SharedPreferences file named by prefsName, and
 * holds the key names stored there. Each call fetches the preferences from the Context again;
 * writes use apply(), which updates memory at once and saves to disk in the background, and reads
 * return the caller's default when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * pref操作
 */
public class PreferenceHelper {
    /**
     * Every helper uses this file name; changing it leaves values saved under the old name unread.
     */
    public final static String prefsName = "alsatia_ielts";
    /**
     * Key names: a value is found only under the exact string it was written with, so renaming a
     * key strands its stored value.
     */
    public final static String userGuideVersion = "user_guide_version";

    public static final String showNewUserSetting = "show_new_user_setting";

    public static final String showListeningSortGuide = "show_listening_sort_guide";
    public static final String userInfo = "user_info";
    public static final String newHomeInfo = "new_home_info";
    public static final String wordBookInfo = "word_book_info";
    public static final String wordBookType = "word_book_type";
    public static final String writeParaOne = "write_para_one";
    public static final String writeParaTwo = "write_para_two";
    public static final String writeParaThree = "write_para_three";
    public static final String writeParaFour = "write_para_four";
    public static final String writeParaFive = "write_para_five";

    public static final String firstTransWord = "first_trans_word";


    public static final String firstPhraseWord = "first_phrase_word";

    public static final String firstOpenWordBook = "first_open_word_book";


    private static final String TAG = PreferenceHelper.class.getSimpleName();

    public static void putInt2(Context context, String name, int val) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // If no preferences object comes back, the write is skipped silently.
        if (sp != null)
            sp.edit().putInt(name, val).apply();
    }

    /**
     * Reading a key with another type than it was written as, such as getInt on a long, throws
     * ClassCastException.
     */
    public static int getInt(Context context, String name, int defVal) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sp != null)
            return sp.getInt(name, defVal);
        else
            return defVal;
    }

    public static void putLong2(Context context, String name, long val) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sp != null)
            sp.edit().putLong(name, val).apply();
    }

    public static long getLong(Context context, String name, long defVal) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sp != null)
            return sp.getLong(name, defVal);
        else
            return defVal;
    }

    /**
     * Per the SharedPreferences editor, a null val removes the key, so a later getString returns
     * the default.
     */
    public static void putString2(Context context, String name, String val) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sp != null)
            sp.edit().putString(name, val).apply();
    }

    /**
     * defVal may be null, and is returned only when the key is missing.
     */
    public static String getString(Context context, String name, String defVal) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sp != null)
            return sp.getString(name, defVal);
        else
            return defVal;
    }

    public static void putBoolean2(Context context, String name, boolean val) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sp != null)
            sp.edit().putBoolean(name, val).apply();
    }

    public static boolean getBoolean(Context context, String name, boolean defVal) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sp != null)
            return sp.getBoolean(name, defVal);
        else
            return defVal;
    }
}
