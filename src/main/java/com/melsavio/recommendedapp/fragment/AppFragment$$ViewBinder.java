/*
 * Binding entry point for AppFragment: bind returns an AppFragmentUnbinder, whose constructor
 * fills the fragment's view fields and whose unbind clears them.
 */
package com.melsavio.recommendedapp.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AppFragment$$ViewBinder<T extends AppFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AppFragmentUnbinder<>(target, finder, source);
    }
}
