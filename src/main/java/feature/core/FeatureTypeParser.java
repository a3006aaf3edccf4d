package feature.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeatureTypeParser {

    /**
     * Reads the "type" field of a feature's JSON, or null when it is missing.
     */
    public static String parseType(FeatureParser parser, JSONObject jsonObject) {
        // A missing or non-string "type" is logged and yields null, so callers must handle null.
        try {
            return jsonObject.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
