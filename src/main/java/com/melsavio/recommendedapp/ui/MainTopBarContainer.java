/*
 * Plugs the main screen into AppDetailView by delegating both hooks to MainActivity. loadData
 * returns the ErrorType from loadCategories, and createLoadedView returns the view built by
 * createContentView.
 */
package com.melsavio.recommendedapp.ui;

import android.content.Context;
import android.view.View;

import com.melsavio.recommendedapp.widget.AppDetailView;
import com.melsavio.recommendedapp.widget.ErrorType;

class MainTopBarContainer extends AppDetailView {
    final MainActivity activity;

    MainTopBarContainer(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected View createLoadedView() {
        return activity.createContentView();
    }

    @Override
    protected ErrorType loadData() {
        return activity.loadCategories();
    }

}
