/*
 * Operations NewAppUpdateActivity needs from its presenter: load the list, install all, and expose
 * the list. Through OnItemClickListener it also handles row clicks.
 */
package com.melsavio.recommendedapp.update;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.callback.OnItemClickListener;

import java.util.List;

public interface AppUpdateContract extends OnItemClickListener<AppInfoBean> {
    void load();

    void installAll();

    List<AppInfoBean> getAppList();

}
