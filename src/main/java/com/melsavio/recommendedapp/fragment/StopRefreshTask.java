/*
 * Posted 300 ms after a pull-to-refresh to hide the spinner. The null check skips the step when
 * the refresh layout is absent, for example after unbind.
 */
package com.melsavio.recommendedapp.fragment;

import com.melsavio.recommendedapp.actions.Logger;

class StopRefreshTask implements Runnable {
    final AppFragment fragment;

    StopRefreshTask(AppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.log("jdoe", "run run");
        if (fragment.mSwipeRefreshLayout != null) {
            Logger.log("jdoe", "setRefreshing false");
            fragment.mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
