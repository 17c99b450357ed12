/*
 * Click listener for a row's progress view. It forwards the bind-time position and bean to the
 * adapter's item listener, without the stat report the button listener sends.
 */
package com.melsavio.recommendedapp.update;

import android.view.View;

import com.melsavio.recommendedapp.bean.phoenix.AppInfoBean;

class ProgressClickListener implements View.OnClickListener {
    final AppUpdateAdapter adapter;
    final int position;
    final AppInfoBean bean;

    ProgressClickListener(AppUpdateAdapter adapter, int position, AppInfoBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemClick(v, position, bean);
        }
    }
}
