/*
 * Holds one process-wide list of AppInfoBean objects behind a lazily created instance. Callers
 * read and change the public apps list directly, and clear() empties that same list.
 */
package com.melsavio.recommendedapp.manager;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AppBeanCache {

    public List<AppInfoBean> apps = new ArrayList<>();

    private AppBeanCache() {
    }

    private static AppBeanCache instance;

    public static AppBeanCache getInstance() {
        if(instance==null){
            synchronized (AppBeanCache.class){
                if(instance==null){
                    instance = new AppBeanCache();
                }
            }
        }
        return instance;
    }

    public void clear() {
        // Clears the existing list object rather than replacing it, so any reference already taken
        // from apps also becomes empty.
        apps.clear();
    }
}
