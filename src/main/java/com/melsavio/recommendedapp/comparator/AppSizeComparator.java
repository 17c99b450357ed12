package com.melsavio.recommendedapp.comparator;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;
import com.melsavio.recommendedapp.presenter.impl.SortOrder;

import java.util.Comparator;

/**
 * Orders apps by their size in bytes, small to big or big to small.
 */
public class AppSizeComparator implements Comparator<AppInfoBean> {

    private final SortOrder order;

    public AppSizeComparator(SortOrder order) {
        this.order = order;
    }

    @Override
    public int compare(AppInfoBean a, AppInfoBean b) {
        int result = Long.compare(Long.parseLong(a.size), Long.parseLong(b.size));
        return order == SortOrder.ASCENDING ? result : -result;
    }
}
