package com.melsavio.recommendedapp.manager;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Apps of the update screens by app_id. cache holds the apps whose update is done (installed);
 * updatedApps is the same map under the name the screens count it by. appInfoMap keeps the bean
 * of each reported install (null for an install that was never pending).
 */
public class AppInfoCacheManager {

    public Map<String, AppInfoBean> appInfoMap = new HashMap<>();
    public Map<String, AppInfoBean> cache = new HashMap<>();
    public Map<String, AppInfoBean> updatedApps = cache;

    private static AppInfoCacheManager instance;

    private AppInfoCacheManager() {
    }

    public static AppInfoCacheManager getInstance() {
        if (instance == null) {
            synchronized (AppInfoCacheManager.class) {
                if (instance == null) {
                    instance = new AppInfoCacheManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
        appInfoMap.clear();
        cache.clear();
    }
}
