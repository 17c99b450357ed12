package com.melsavio.recommendedapp.ui;

import android.view.View;

import butterknife.a.a_2;

/**
 * Forwards clicks to onCLickEvent, which tells this button apart by the view passed in.
 */
class CompleteButtonClickListener extends a_2{
    final AppUpdateActivityBinding binding;
    final AppUpdateActivity activity;

    CompleteButtonClickListener(AppUpdateActivityBinding binding, AppUpdateActivity activity){
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View v) {
        activity.onCLickEvent(v);
    }
}
