package com.melsavio.recommendedapp.adapter.holder;

import butterknife.Unbinder;

/**
 * Returns an ExistAppStoreHolderBinding built from the target, finder and source.
 */
public class ExistAppStoreHolder$$ViewBinder<T extends ExistAppStoreHolder>
    implements butterknife.a.g<T> {
  @Override public Unbinder a(butterknife.a.c_2 finder, T target, Object source) {
    return new ExistAppStoreHolderBinding<>(target, finder, source);
  }
}
