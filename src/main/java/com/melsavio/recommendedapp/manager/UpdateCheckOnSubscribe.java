/*
 * Runs the update check when an Observable from AppRepository.observeUpdates is subscribed. It
 * lists installed packages, keeps user-installed ones other than this app, and records their names
 * in the repository. Each kept name is sent with its versionCode to RecommendApi.getUpdates. The
 * response is stored in repository.updateResponse and is never emitted, so subscribers get only
 * onCompleted or onError and must read the repository afterwards.
 */
package com.melsavio.recommendedapp.manager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import rx.Observable;
import rx.Subscriber;

import com.melsavio.recommendedapp.RecommendApplication;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateRequest;
import com.melsavio.recommendedapp.bean.phoenix.AppUpdateRequest.AppUpdatelistBean;
import com.melsavio.recommendedapp.market.RecommendApi;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class UpdateCheckOnSubscribe implements Observable.OnSubscribe<List<AppInfoBean>> {

    final AppRepository repository;

    UpdateCheckOnSubscribe(AppRepository repository) {
        this.repository = repository;
    }

    @Override
    public void call(Subscriber<? super List<AppInfoBean>> subscriber) {
        AppUpdateRequest request = new AppUpdateRequest();
        PackageManager packageManager = RecommendApplication.instance.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        Set<String> installedNames = new HashSet();
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            // Packages with FLAG_SYSTEM set are skipped, and so is this app itself, so neither
            // appears in the request or in installedPackageNames.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (packageInfo.packageName.equals(RecommendApplication.instance.getPackageName())) {
                continue;
            }
            installedNames.add(packageInfo.packageName);
            // versionCode is sent as a decimal string, so 42 becomes "42".
            AppUpdatelistBean appUpdatelistBean = new AppUpdatelistBean(packageInfo.packageName, packageInfo.versionCode + "");
            request.appArrays.put(appUpdatelistBean.jsonObject);
        }
        // A fresh set replaces the previous one before the network call, so installedPackageNames
        // reflects this run even when getUpdates then throws.
        repository.installedPackageNames = new HashSet<>();
        repository.installedPackageNames.addAll(installedNames);
        try {
            repository.updateResponse = RecommendApi.getInstance().getUpdates(request);
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
