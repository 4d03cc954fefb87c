/*
 * Serializes an AdRequest with Gson and reparses the text as a JSONObject. A JSONException is
 * logged and gives an empty object; a null request becomes the text null, which fails to parse
 * that way.
 */
package com.beltemex.reflect;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AdJsonBuilder {

    private static final Gson gson = new Gson();

    public static JSONObject toJson(AdRequest request) {
        try {
            return new JSONObject(gson.toJson(request));
        } catch (JSONException e) {
            DebugLog.e(e.toString());
            return new JSONObject();
        }
    }
}
