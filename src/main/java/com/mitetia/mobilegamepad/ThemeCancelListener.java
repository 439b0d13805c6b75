/*
 * Handles the theme dialog's cancel button by doing nothing, so the pending choice is dropped and
 * the saved theme stays.
 */
package com.mitetia.mobilegamepad;

import android.content.DialogInterface;

class ThemeCancelListener implements DialogInterface.OnClickListener
{
	final SettingsActivity settingsActivity;

	ThemeCancelListener(SettingsActivity activity)
	{
		settingsActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
