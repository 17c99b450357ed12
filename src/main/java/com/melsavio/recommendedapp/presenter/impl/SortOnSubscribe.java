package com.melsavio.recommendedapp.presenter.impl;

import c.d_2;
import c.j;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SortOnSubscribe implements d_2<List<AppInfoBean>> {
    final AppListPresenterImpl presenter;
    final Comparator comparator;

    SortOnSubscribe(AppListPresenterImpl presenter, Comparator comparator) {
        this.presenter = presenter;
        this.comparator = comparator;
    }

    @Override
    public void a(j<? super List<AppInfoBean>> subscriber) {
        List<AppInfoBean> tmp = new ArrayList<>(presenter.apps);
        Collections.sort(tmp, comparator);

        ((j) subscriber).a_(tmp);
    }
}
