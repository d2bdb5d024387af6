/*
 * Lazy singleton over one private preferences file, built from the application context so it does
 * not hold the context that was passed in.
 */
package com.selleto.lib.common.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one preferences file.
 */
public class SharedPreferencesHelp {

    private static final String FILE_NAME = "shared_preferences_help";
    private static SharedPreferencesHelp instance;
    private SharedPreferences sp;

    private SharedPreferencesHelp(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelp getInstance(Context context) {
        // Only the first caller's context is used; later calls get the same instance and their
        // context is ignored.
        if (instance == null) {
            instance = new SharedPreferencesHelp(context);
        }
        return instance;
    }

    public void setValue(String key, String value) {
        // apply writes to disk in the background, but the new value can be read from this same
        // object right away.
        sp.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        // defValue is returned when the key is absent.
        return sp.getString(key, defValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
