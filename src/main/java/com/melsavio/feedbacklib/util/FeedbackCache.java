package com.melsavio.feedbacklib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the submit status across launches. After a restart get returns a new String read from
 * the stored preferences, so callers compare it with equals.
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
