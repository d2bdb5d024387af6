/*
 * Joins the dictation text of one result JSON string, keeping only the first candidate of each
 * word slot.
 */
package com.selleto.iflytek_lib.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of an iFlytek dictation result: the first candidate word of each entry of
 * "ws", e.g. {"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"好"}]}]} gives "今天好".
 */
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Index 0 is the first candidate; any later alternatives are ignored.
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            // A malformed or missing field ends the loop, and the words read so far are still
            // returned, so bad input gives a partial or empty string rather than an exception.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
