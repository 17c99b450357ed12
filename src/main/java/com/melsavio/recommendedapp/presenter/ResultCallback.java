/*
 * Receives a finished app list, such as the presenter's sorted copy.
 */
package com.melsavio.recommendedapp.presenter;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.List;

public interface ResultCallback {
    void onResult(List<AppInfoBean> appInfos);
}
