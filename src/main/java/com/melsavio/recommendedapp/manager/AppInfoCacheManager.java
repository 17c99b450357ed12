package com.melsavio.recommendedapp.manager;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Apps of the update screens by app_id. appInfoMap keeps the bean of each install the platform
 * reported (null for an install that was never pending); updatedApps is that map under the name
 * the update screens count it by. cache holds the update list's apps seen as installed.
 */
public class AppInfoCacheManager {

    public Map<String, AppInfoBean> appInfoMap = new HashMap<>();
    public Map<String, AppInfoBean> updatedApps = appInfoMap;
    public Map<String, AppInfoBean> cache = new HashMap<>();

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
