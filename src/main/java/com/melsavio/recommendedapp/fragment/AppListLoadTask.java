/*
 * Runs on the UI thread after a load. It starts the async sort, then shows the unsorted appList at
 * once; the sorted copy replaces it when onResult arrives.
 */
package com.melsavio.recommendedapp.fragment;

class AppListLoadTask implements Runnable {
    final AppFragment fragment;

    AppListLoadTask(AppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.presenter
                .sortApps(fragment.createComparator(fragment.sortType));
        fragment.adapter.setAppInfos(fragment.appList);
        fragment.adapter.notifyDataSetChanged();
    }
}
