/*
 * Binds a MainActivity by creating a MainActivityBinding from the finder and source, and returns
 * that binding as the Unbinder.
 */
package com.melsavio.recommendedapp.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new MainActivityBinding<>(target, finder, source);
  }
}
