/*
 * Debounced click handler that passes the clicked view to the update activity's onCLickEvent. The
 * base class drops rapid repeat clicks before doClick runs.
 */
package com.melsavio.recommendedapp.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CompleteButtonClickListener extends DebouncingOnClickListener{
    final AppUpdateActivityBinding binding;
    final AppUpdateActivity activity;

    CompleteButtonClickListener(AppUpdateActivityBinding binding, AppUpdateActivity activity){
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onCLickEvent(v);
    }
}
