/*
 * Debounced click handler for the detail screen's close button, attached and removed by
 * AppDetailUnbinder; each click the base class passes on calls the activity's close().
 */
package com.melsavio.recommendedapp.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
	final AppDetailUnbinder owner;

	final AppDetailActivity activity;

	CloseClickListener(AppDetailUnbinder unbinder, AppDetailActivity appDetailActivity) {
		this.owner = unbinder;
		this.activity = appDetailActivity;
	}

	@Override
	public void doClick(View view) {
		this.activity.close();
	}
}
