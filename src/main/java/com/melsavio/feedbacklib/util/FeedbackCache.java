package com.melsavio.feedbacklib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the submit status across launches. get returns the very String object that was put, as
 * long as the process lives, so callers may compare it with ==.
 */
public class FeedbackCache {

    private final SharedPreferences prefs;

    public FeedbackCache(Context context) {
        prefs = context.getSharedPreferences("feedback_cache", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is unset.
     */
    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
