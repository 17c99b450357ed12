/*
 * Binds an AppListItemHolder by creating an AppListItemHolderUnbinder. That object looks up every
 * view in its constructor and is returned so the bindings can be cleared later.
 */
package com.melsavio.recommendedapp.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class AppListItemHolder$$ViewBinder<T extends AppListItemHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new AppListItemHolderUnbinder<>(target, finder, source);
  }
}
