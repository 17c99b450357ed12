package com.melsavio.recommendedapp.ui;

import android.view.View;

/**
 * Forwards progress bar clicks to the same progressButtonClick handler used by the download
 * button.
 */
class ProgressBarClickListener
  extends butterknife.a.a_2
{
  final AppDetailUnbinder owner;
  final AppDetailActivity activity;
  
  ProgressBarClickListener(AppDetailUnbinder unbinder, AppDetailActivity appDetailActivity)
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
