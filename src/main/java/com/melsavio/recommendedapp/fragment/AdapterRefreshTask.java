/*
 * Posted to the UI thread when loading finishes, to redraw the list through the loading view's
 * fragment adapter.
 */
package com.melsavio.recommendedapp.fragment;

class AdapterRefreshTask implements Runnable {
    final AppFragmentLoadingView loadingView;

    AdapterRefreshTask(AppFragmentLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        loadingView.fragment.adapter.notifyDataSetChanged();
    }
}
