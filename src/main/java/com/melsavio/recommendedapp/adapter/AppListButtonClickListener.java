/*
 * Click handler for an app row's progress button. It keeps the list index and bean captured at
 * bind time and passes both, with the clicked view, to the adapter's OnItemClickListener; it does
 * nothing when the adapter has none.
 */
package com.melsavio.recommendedapp.adapter;

import android.view.View;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

class AppListButtonClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final int position;
    final AppInfoBean appInfo;

    AppListButtonClickListener(final AppListAdapter adapter, final int position, final AppInfoBean appInfo) {
        this.adapter = adapter;
        this.position = position;
        this.appInfo = appInfo;
    }

    @Override
    public void onClick(View view) {
        if(adapter.clickListener!=null){
            adapter.clickListener.onItemClick(view,position,appInfo);
        }
    }
}
