/*
 * Stores and reads simple values in one private preferences file named "share_data". put
 * dispatches on the runtime class of the value and get on the runtime class of the default, so a
 * key must be read with a default of the type it was written with. Writes go through apply.
 */
package com.selleto.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one preferences file; the value's type picks the SharedPreferences method.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    /**
     * String, Integer, Boolean, Float and Long are kept as such; anything else as its toString().
     */
    public static void put(Context context, String key, Object object) {
        // Each call opens its own editor, so every put is a separate write.
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // null and every other type are stored as text. A Double 1.5 becomes "1.5" and must be
            // read with a String default; null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after a put sees the new value.
        editor.apply();
    }

    /**
     * The default's type picks what is read; a default of another type (or null) gives null.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            // Reading a key stored as another type makes SharedPreferences throw
            // ClassCastException, for example getInt on a value put as a String.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A Double or any other default type gives null, even when the key holds a value.
        return null;
    }

    public static void remove(Context context, String key) {
        // Removing a key that is not there changes nothing.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
