package com.melsavio.recommendedapp.ui;

import butterknife.Unbinder;

public class AppDetailActivity$$ViewBinder<T extends AppDetailActivity> implements butterknife.a.g<T> {
    @Override
    public Unbinder a(butterknife.a.c_2 finder, T target, Object source) {
        // Returns an AppDetailUnbinder for target, built from finder and source.
        return new AppDetailUnbinder<>(target, finder, source);
    }
}
