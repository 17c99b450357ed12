/*
 * Runnable that calls adjustLayoutSize(true) on the detail activity, so the call can be queued to
 * run later.
 */
package com.melsavio.recommendedapp.ui;

class ShowUpdateStatusRunnable implements Runnable {
    final AppDetailActivity activity;

    ShowUpdateStatusRunnable(AppDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adjustLayoutSize(true);
    }
}
