package com.melsavio.recommendedapp.presenter.impl;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.presenter.AppListPresenter;
import com.melsavio.recommendedapp.presenter.ResultCallback;

import java.util.Comparator;
import java.util.List;

public class AppListPresenterImpl implements AppListPresenter {
    ResultCallback view;
    List<AppInfoBean> apps;

    public AppListPresenterImpl(ResultCallback view) {
        this.view = view;
    }

    @Override
    public void sortApps(Comparator comparator) {
        c.c_2.a(new SortOnSubscribe(this, comparator))
                .b(c.g.a_2.b())
                .a(c.a.b.a_2.a())
                .b(new SortSubscriber(this));
    }

    @Override
    public void setApps(List<AppInfoBean> appList) {
        this.apps = appList;
    }
}
