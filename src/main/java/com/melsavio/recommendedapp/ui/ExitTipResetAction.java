package com.melsavio.recommendedapp.ui;

/**
 * Clears exitPending when the two-second timer fires, so back must again be pressed twice.
 */
class ExitTipResetAction implements c.c.b_2<Long>
{
	final MainActivity activity;

	ExitTipResetAction(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void a(Long value)
	{
		activity.exitPending = false;
	}
}
