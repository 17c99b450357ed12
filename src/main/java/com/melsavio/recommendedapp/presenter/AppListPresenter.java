/*
 * Contract for holding an app list and sorting it. setApps must come before sortApps, because the
 * sort reads the stored list.
 */
package com.melsavio.recommendedapp.presenter;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.Comparator;
import java.util.List;

public interface AppListPresenter {

    void sortApps(Comparator comparator);

    void setApps(List<AppInfoBean> appList);
}
