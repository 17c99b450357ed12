/*
 * Click handler on the row container that opens the detail screen through the holder.
 * DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick double
 * tap starts the screen once.
 */
package com.melsavio.recommendedapp.adapter.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppListItemHolderClickListener extends DebouncingOnClickListener {
  final AppListItemHolderUnbinder unbinder;
  final AppListItemHolder holder;

  AppListItemHolderClickListener(final AppListItemHolderUnbinder unbinder,final AppListItemHolder holder) {
    this.unbinder = unbinder;
    this.holder = holder;
  }

  @Override
  public void doClick(View view) {
    holder.startDetailActivity();
  }
}
