/*
 * Debounced click handler for the detail screen's progress bar, attached and removed by
 * AppDetailUnbinder; an accepted click calls progressButtonClick, the same method the download
 * button reaches.
 */
package com.melsavio.recommendedapp.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProgressBarClickListener
  extends DebouncingOnClickListener
{
  final AppDetailUnbinder owner;
  final AppDetailActivity activity;
  
  ProgressBarClickListener(AppDetailUnbinder unbinder, AppDetailActivity appDetailActivity)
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
