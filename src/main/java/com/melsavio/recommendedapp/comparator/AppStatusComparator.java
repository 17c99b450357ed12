package com.melsavio.recommendedapp.comparator;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

import java.util.Comparator;

/**
 * Download progress order: the furthest along first. A downloaded, installing or installed app
 * (status 6, 4, 7) counts as complete; apps never started come last in the server's order.
 */
public class AppStatusComparator implements Comparator<AppInfoBean> {

    @Override
    public int compare(AppInfoBean a, AppInfoBean b) {
        return Integer.compare(done(b), done(a));
    }

    private static int done(AppInfoBean app) {
        return app.status == 4 || app.status == 6 || app.status == 7 ? 100 : app.progress;
    }
}
