package com.torbenix.ejoysdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * Parses JSON text. Null or malformed text gives an empty JSONObject, never null.
     */
    public static JSONObject toJSONObject(String json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.e(TAG, "not a JSON object: " + json);
            return new JSONObject();
        }
    }
}
