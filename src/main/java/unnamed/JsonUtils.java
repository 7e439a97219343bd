/*
 * Tells whether a string is non-empty and parses as JSON with Gson's JsonParser, and returns false
 * on a parse error instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {
    static public boolean isValidJson(String json) {
        // Null and empty input return false without parsing.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
        } catch (JsonSyntaxException e) {
            return false;
        } catch (JsonParseException e) {
            return false;
        }
        return true;
    }
}
