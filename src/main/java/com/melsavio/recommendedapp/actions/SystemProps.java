/*
 * Reads Android system properties through reflection on the android.os.SystemProperties class.
 * When the call fails it returns an empty string instead of throwing.
 */
package com.melsavio.recommendedapp.actions;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class SystemProps
{
    public static String getSystemProperty(String key)
    {
        String result = "";
        try
        {
            final Class systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getMethod("get", new Class[]{String.class});
            // The static get(String) is called with a null receiver; any failure, such as the
            // class or method being unavailable, leaves the result empty.
            result = (String) get.invoke(null, key);
        } catch (Exception e)
        {
        }
        return result;
    }

    public static String getSystemPropertyPrefix(String key)
    {
        String result = getSystemProperty(key);
        // An empty result or one with no underscore is returned as it is.
        if (!TextUtils.isEmpty(result) && result.contains("_"))
        {
            // Keeps the text before the first underscore, so "abc_def_g" gives "abc" and "_abc"
            // gives an empty string.
            return result.split("_")[0];
        } else
        {
            return result;
        }
    }
}
