/*
 * Serialises any object to a JSON string with a new Gson instance on each call.
 */
package com.selleto.customer.utils;

import com.google.gson.Gson;

/**
 * JSON helpers.
 */
public class JsonUtils {

    public static String objectToString(Object object) {
        return new Gson().toJson(object);
    }
}
