/*
 * Click listener for a row's progress button. It forwards the row's bind-time position and bean to
 * the adapter's item listener, then reports the update tap.
 */
package com.melsavio.recommendedapp.update;

import android.view.View;

import com.melsavio.recommendedapp.actions.StatReporter;
import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

class ProgressButtonClickListener implements View.OnClickListener {
    final int position;
    final AppInfoBean bean;
    final AppUpdateAdapter adapter;

    ProgressButtonClickListener(AppUpdateAdapter adapter, int position, AppInfoBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, position, bean);
            // The tap is reported only when an item listener exists, and only after the click has
            // been handled.
            StatReporter.reportPushAppUpdate(adapter.context.getPackageName());
        }
    }
}
