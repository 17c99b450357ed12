package com.melsavio.recommendedapp.ui;

import android.view.View;

import butterknife.a.a_2;

/**
 * Forwards clicks to onCLickEvent; the received view is what distinguishes this button.
 */
class AllUpdateOneClickListener extends a_2{
    final AppUpdateActivityBinding binding;
    final AppUpdateActivity activity;

    AllUpdateOneClickListener(AppUpdateActivityBinding binding, AppUpdateActivity activity){
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View v) {
        activity.onCLickEvent(v);
    }
}
