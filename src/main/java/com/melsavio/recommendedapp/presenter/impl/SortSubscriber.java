package com.melsavio.recommendedapp.presenter.impl;

import c.j;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.List;

class SortSubscriber extends j {
    final AppListPresenterImpl presenter;

    SortSubscriber(AppListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a_(Object o) {
        onSorted((List) o);
    }

    @Override
    public void a(Throwable e) {

    }

    @Override
    public void a() {

    }

    public void onSorted(List<AppInfoBean> appInfos) {
        presenter.view.onResult(appInfos);
    }
}
