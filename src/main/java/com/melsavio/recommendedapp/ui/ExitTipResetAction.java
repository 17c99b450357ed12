/*
 * Clears the activity's exitPending flag when the back-press timer fires, so the next press warns
 * again.
 */
package com.melsavio.recommendedapp.ui;

import rx.functions.Action1;

class ExitTipResetAction implements Action1<Long>
{
	final MainActivity activity;

	ExitTipResetAction(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void call(Long value)
	{
		activity.exitPending = false;
	}
}
