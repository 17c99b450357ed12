/*
 * Click handler that AppUpdateListAdapter attaches to an update row's progress button. It passes
 * the row position and bean captured at bind time, with the clicked view, to the adapter's
 * OnItemClickListener; it does nothing when that is null.
 */
package com.melsavio.recommendedapp.adapter;

import android.view.View;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

class AppUpdateItemClickListener implements View.OnClickListener{
    final AppUpdateListAdapter adapter;
    final int position;
    final AppInfoBean appInfo;

    AppUpdateItemClickListener(AppUpdateListAdapter adapter, int position, AppInfoBean appInfo) {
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
