/*
 * Binds an ExistAppStoreHolder by returning a new ExistAppStoreHolderBinding built from the
 * holder, finder and source, which serves as the Unbinder for those bindings.
 */
package com.melsavio.recommendedapp.adapter.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ExistAppStoreHolder$$ViewBinder<T extends ExistAppStoreHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ExistAppStoreHolderBinding<>(target, finder, source);
  }
}
