/*
 * Binds an EmptyHolder by creating an EmptyHolderUnbinder, which looks up the hint view at once
 * and is returned so it can be cleared later.
 */
package com.melsavio.recommendedapp.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class EmptyHolder$$ViewBinder<T extends EmptyHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new EmptyHolderUnbinder<>(target, finder, source);
  }
}
