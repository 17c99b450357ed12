/*
 * Finishes MainActivity when the dialog it is attached to is dismissed; the permission-denied
 * dialog uses it to close the screen.
 */
package com.melsavio.recommendedapp.ui;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
	final MainActivity activity;

	FinishOnDismissListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		activity.finish();
	}
}
