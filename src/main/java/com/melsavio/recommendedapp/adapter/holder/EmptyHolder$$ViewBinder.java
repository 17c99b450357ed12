package com.melsavio.recommendedapp.adapter.holder;

import butterknife.Unbinder;

/**
 * Creates the unbinder that fills the hint field on the target.
 */
public class EmptyHolder$$ViewBinder<T extends EmptyHolder>
    implements butterknife.a.g<T> {
  @Override public Unbinder a(butterknife.a.c_2 finder, T target, Object source) {
    return new EmptyHolderUnbinder<>(target, finder, source);
  }
}
