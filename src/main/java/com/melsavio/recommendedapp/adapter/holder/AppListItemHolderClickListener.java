package com.melsavio.recommendedapp.adapter.holder;

import android.view.View;

/**
 * Routes container taps to startDetailActivity, which needs bindData to have set activity and
 * appInfo.
 */
class AppListItemHolderClickListener extends butterknife.a.a_2 {
  final AppListItemHolderUnbinder unbinder;
  final AppListItemHolder holder;

  AppListItemHolderClickListener(final AppListItemHolderUnbinder unbinder,final AppListItemHolder holder) {
    this.unbinder = unbinder;
    this.holder = holder;
  }

  @Override
  public void a(View view) {
    holder.startDetailActivity();
  }
}
