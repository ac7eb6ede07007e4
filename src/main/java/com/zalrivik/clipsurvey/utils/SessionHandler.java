/*
 * Keeps the signed-in user's session values (user id, name, profile image, base URL, first-run
 * flag) in the app's SharedPreferences, so they last across screens and restarts. Keys are the
 * ones the callers pass.
 */
package com.zalrivik.clipsurvey.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionHandler {

    private static final String PREF_NAME = "ClipSurveySession";
    private static SessionHandler instance;

    public static SessionHandler getInstance() {
        if (instance == null) {
            instance = new SessionHandler();
        }
        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void save(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Returns null when nothing was saved under the key.
     */
    public String get(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public void saveBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false when nothing was saved under the key.
     */
    public boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }
}
