/*
 * Butter Knife view binder for AppDetailActivity. It delegates the binding to an AppDetailUnbinder
 * built from the target, finder and source.
 */
package com.melsavio.recommendedapp.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AppDetailActivity$$ViewBinder<T extends AppDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AppDetailUnbinder<>(target, finder, source);
    }
}
