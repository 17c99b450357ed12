package com.melsavio.recommendedapp.ui;

import butterknife.Unbinder;

/**
 * Creates the binding that fills MainActivity's bound views from the given source.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements butterknife.a.g<T>
{
  @Override
  public Unbinder a(butterknife.a.c_2 finder, T target, Object source)
  {
    return new MainActivityBinding<>(target, finder, source);
  }
}
