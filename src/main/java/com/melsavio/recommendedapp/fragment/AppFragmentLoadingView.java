/*
 * Plugs AppFragment into the AppDetailView loading flow: loadData fetches through loadApps,
 * createLoadedView builds the grid through createContentView, and onLoadFinished redraws the list.
 */
package com.melsavio.recommendedapp.fragment;

import android.content.Context;
import android.view.View;

import com.melsavio.recommendedapp.actions.AppActions;
import com.melsavio.recommendedapp.widget.AppDetailView;
import com.melsavio.recommendedapp.widget.ErrorType;

class AppFragmentLoadingView extends AppDetailView {
    final AppFragment fragment;

    AppFragmentLoadingView(AppFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected ErrorType loadData() {
        return fragment.loadApps();
    }

    @Override
    protected View createLoadedView() {
        return fragment.createContentView();
    }

    @Override
    protected void onLoadFinished(ErrorType errorType) {
        // The redraw is posted for every errorType, not only SUCCESS.
        AppActions.runOnUiThread(new AdapterRefreshTask(this));
    }
}
