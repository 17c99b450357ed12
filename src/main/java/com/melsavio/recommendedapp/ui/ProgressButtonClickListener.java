/*
 * Debounced click handler for the detail screen's download button, set up and cleared by
 * AppDetailUnbinder; each click the base class lets through calls the activity's
 * progressButtonClick.
 */
package com.melsavio.recommendedapp.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProgressButtonClickListener
  extends DebouncingOnClickListener
{
  final AppDetailUnbinder owner;
  
  final AppDetailActivity activity;
  
  ProgressButtonClickListener(AppDetailUnbinder unbinder, AppDetailActivity appDetailActivity)
  {
    owner = unbinder;
    activity = appDetailActivity;
  }
  
  @Override
  public void doClick(View view)
  {
    activity.progressButtonClick();
  }
}
