// Stand-in for Huawei HMS: JSON helper.
package com.huawei.hms.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    // The value under key, or null (missing key, JSON null, bad or null JSON).
    public static Object getInfoFromJsonobject(String json, String key) {
        if (json == null || key == null) return null;
        try {
            Object v = new JSONObject(json).opt(key);
            return v == JSONObject.NULL ? null : v;
        } catch (JSONException e) {
            return null;
        }
    }
}
