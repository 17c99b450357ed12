package com.melsavio.recommendedapp.ui;

import butterknife.Unbinder;

public class AppUpdateActivity$$ViewBinder<T extends AppUpdateActivity> implements butterknife.a.g<T> {
    @Override public Unbinder a(butterknife.a.c_2 finder, T target, Object source) {
        // Returns an AppUpdateActivityBinding for target, built from finder and source.
        return new AppUpdateActivityBinding<>(target, finder, source);
    }
}
