/*
 * ViewBinder hook for NewAppUpdateActivity. bind creates a NewAppUpdateActivityUnbinder, whose
 * constructor does all the view lookups and sets the click listeners.
 */
package com.melsavio.recommendedapp.update;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NewAppUpdateActivity$$ViewBinder<T extends NewAppUpdateActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new NewAppUpdateActivityUnbinder<>(target, finder, source);
    }
}
