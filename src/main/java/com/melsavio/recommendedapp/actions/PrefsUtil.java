/*
 * Stores and reads int, long and boolean values, and removes keys, in one private
 * SharedPreferences file named by prefsName. Every write uses commit, which blocks until the value
 * is written and returns whether it succeeded.
 */
package com.melsavio.recommendedapp.actions;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil
{
    /**
     * Public and not final, so changing it makes every later call read and write another
     * preferences file.
     */
    public static String prefsName = "ApplicationRecommends";

    public static boolean remove(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // commit writes synchronously, so this blocks the calling thread; it returns false if the
        // write fails.
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key, int defaultValue)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent.
        return sp.getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key, long defaultValue)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent.
        return sp.getLong(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value)
    {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }
}
