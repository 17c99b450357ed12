package com.melsavio.recommendedapp.comparator;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.Comparator;

/**
 * Recommended order: the order the server sent. The presenter keeps that list and sorts a copy,
 * and the sort is stable, so treating every pair as equal restores it.
 */
public class AppSortComparator implements Comparator<AppInfoBean> {

    @Override
    public int compare(AppInfoBean a, AppInfoBean b) {
        return 0;
    }
}
