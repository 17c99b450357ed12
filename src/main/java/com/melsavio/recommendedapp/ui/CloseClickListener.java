package com.melsavio.recommendedapp.ui;

import android.view.View;

/**
 * Forwards a click on the close button to AppDetailActivity.close().
 */
class CloseClickListener extends butterknife.a.a_2 {
	final AppDetailUnbinder owner;

	final AppDetailActivity activity;

	CloseClickListener(AppDetailUnbinder unbinder, AppDetailActivity appDetailActivity) {
		this.owner = unbinder;
		this.activity = appDetailActivity;
	}

	@Override
	public void a(View view) {
		this.activity.close();
	}
}
