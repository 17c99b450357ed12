/*
 * Butter Knife view binder for AppUpdateActivity. It delegates the binding to an
 * AppUpdateActivityBinding built from the target, finder and source.
 */
package com.melsavio.recommendedapp.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AppUpdateActivity$$ViewBinder<T extends AppUpdateActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new AppUpdateActivityBinding<>(target, finder, source);
    }
}
