/*
 * Passes json and cls straight to Utils.getJsonObj and returns its result unchanged.
 */
package com.daltavia.app.common.utils;

/**
 * JSON to bean: null when the text does not parse.
 */
public class GsonHelper {

    public static <T> T fromJson(String json, Class<T> cls) {
        return Utils.getJsonObj(json, cls);
    }
}
