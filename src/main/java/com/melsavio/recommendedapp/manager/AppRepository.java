/*
 * Keeps the app catalogue and the update-check results in one shared instance. searchApps filters
 * apps by name, and hasApps and hasUpdates report whether apps and updateApps are non-null and
 * non-empty. observeUpdates returns an Observable whose work runs in UpdateCheckOnSubscribe on an
 * io scheduler thread. That work fills installedPackageNames and updateResponse on this same
 * instance.
 */
package com.melsavio.recommendedapp.manager;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AppRepository {

    public Set<String> installedPackageNames;
    public List<AppInfoBean> updateResponse;
    public List<AppInfoBean> apps = new ArrayList<>();
    public List<AppInfoBean> updateApps = new ArrayList<>();

    private AppRepository() {
    }

    private static AppRepository instance;

    public static AppRepository getInstance() {
        if (instance == null) {
            synchronized (AppRepository.class) {
                if (instance == null) {
                    instance = new AppRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Lowercases both the name and searchStr before a substring test, so "mail" matches a name
     * "GMail". An empty searchStr returns every bean in apps, in list order.
     */
    public List<AppInfoBean> searchApps(String searchStr) {
        List<AppInfoBean> searchApps = new ArrayList<>();
        for (AppInfoBean appInfoBean : this.apps) {
            if (appInfoBean.name.toLowerCase().contains(searchStr.toLowerCase())) {
                searchApps.add(appInfoBean);
            }
        }
        return searchApps;
    }

    public boolean hasApps() {
        return apps != null && apps.size() > 0;
    }

    public boolean hasUpdates() {
        return updateApps != null && updateApps.size() > 0;
    }

    public Observable<List<AppInfoBean>> observeUpdates() {
        return Observable.create(new UpdateCheckOnSubscribe(this)).subscribeOn(Schedulers.io());
    }
}
