/*
 * Confirm action for the permission-denied dialog: passes this app's package name to
 * DisplayUtils.openAppSettings to open its settings page.
 */
package com.melsavio.recommendedapp.ui;

import com.melsavio.recommendedapp.actions.DisplayUtils;
import com.melsavio.recommendedapp.dialog.ConfirmAction;

class PermissionSettingsListener implements ConfirmAction
{
	final MainActivity activity;

	PermissionSettingsListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public void run()
	{
		DisplayUtils.openAppSettings(activity, activity.getPackageName());
	}
}
