/*
 * Parses JSON with a new Gson into cls and returns it as Object for the caller to cast.
 */
package com.selleto.communicate.utils;

import com.google.gson.Gson;

/**
 * Turns a JSON reply into its bean.
 */
public class JacksonJsonUtil {

    public static Object jsonToBean(String json, Class<?> cls) {
        return new Gson().fromJson(json, cls);
    }
}
