/*
 * Plugs the detail screen into AppDetailView by delegating both hooks to the activity. loadData
 * returns the ErrorType from requestDetail, and createLoadedView returns the view built by
 * inflateDetailContent.
 */
package com.melsavio.recommendedapp.ui;

import android.content.Context;
import android.view.View;

import com.melsavio.recommendedapp.widget.AppDetailView;
import com.melsavio.recommendedapp.widget.ErrorType;

class AppDetailHeaderContainer extends AppDetailView{
    final AppDetailActivity activity;

    AppDetailHeaderContainer(AppDetailActivity activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected View createLoadedView() {
        return activity.inflateDetailContent();
    }

    @Override
    protected ErrorType loadData() {
        return activity.requestDetail();
    }
}
