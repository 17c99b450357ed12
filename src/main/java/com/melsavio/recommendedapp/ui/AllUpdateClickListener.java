package com.melsavio.recommendedapp.ui;

import android.view.View;

import butterknife.a.a_2;

/**
 * Forwards clicks to onCLickEvent; the activity tells the buttons apart by the view it receives.
 */
class AllUpdateClickListener extends a_2{
    final AppUpdateActivityBinding binding;
    final AppUpdateActivity activity;

    AllUpdateClickListener(AppUpdateActivityBinding binding, AppUpdateActivity activity){
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View v) {
        activity.onCLickEvent(v);
    }
}
