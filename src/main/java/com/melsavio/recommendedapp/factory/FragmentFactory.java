/*
 * Hands out one AppFragment per category key: it creates the fragment on the first request and
 * returns that same instance on every later request.
 */
package com.melsavio.recommendedapp.factory;

import android.support.v4.app.Fragment;

import com.melsavio.recommendedapp.fragment.AppFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentFactory {
    /**
     * Being static, the cache lasts as long as the class is loaded; LinkedHashMap keeps creation
     * order and also accepts a null key.
     */
    private static Map<String, AppFragment> fragments = new LinkedHashMap<>();

    public static Fragment getFragment(String key) {
        AppFragment fragment = fragments.get(key);
        if (fragment == null) {
            fragment = new AppFragment(key);
            fragments.put(key, fragment);
        }
        return fragment;
    }
}
