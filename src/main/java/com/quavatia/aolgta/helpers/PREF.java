/*
 * Reads and writes boolean options in one private preferences file named aolgta_prefs. Every
 * getInstance call builds a new wrapper, but all of them open that same file through the
 * application context, so a value set through one is read by the others.
 */
package com.quavatia.aolgta.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved options, over the application's SharedPreferences.
 */
public class PREF {
    private static final String PREFS_NAME = "aolgta_prefs";

    private final SharedPreferences mPrefs;

    private PREF(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PREF getInstance(Context context) {
        return new PREF(context);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public void setBooleanValue(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
