package com.melsavio.recommendedapp.adapter.holder;

import butterknife.Unbinder;

/**
 * Creates the unbinder whose constructor fills every bound view field on the target.
 */
public class AppUpdateListItemHolder$$ViewBinder<T extends AppUpdateListItemHolder>
    implements butterknife.a.g<T> {
  @Override public Unbinder a(butterknife.a.c_2 finder, T target, Object source) {
    return new AppUpdateListItemHolderUnbinder<>(target, finder, source);
  }
}
