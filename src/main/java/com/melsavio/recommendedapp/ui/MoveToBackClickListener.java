package com.melsavio.recommendedapp.ui;

import android.view.View;

import butterknife.a.a_2;

/**
 * Forwards clicks to onCLickEvent, which identifies this button by the view passed in.
 */
class MoveToBackClickListener extends a_2{
    final AppUpdateActivityBinding binding;
    final AppUpdateActivity activity;

    MoveToBackClickListener(AppUpdateActivityBinding binding, AppUpdateActivity activity){
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void a(View v) {
        activity.onCLickEvent(v);
    }
}
