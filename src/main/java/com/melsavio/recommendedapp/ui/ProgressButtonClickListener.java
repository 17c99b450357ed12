package com.melsavio.recommendedapp.ui;

import android.view.View;

/**
 * Forwards download button clicks to AppDetailActivity.progressButtonClick().
 */
class ProgressButtonClickListener
  extends butterknife.a.a_2
{
  final AppDetailUnbinder owner;
  
  final AppDetailActivity activity;
  
  ProgressButtonClickListener(AppDetailUnbinder unbinder, AppDetailActivity appDetailActivity)
  {
    owner = unbinder;
    activity = appDetailActivity;
  }
  
  @Override
  public void a(View view)
  {
    activity.progressButtonClick();
  }
}
