/*
 * Records the tapped list index as the pending theme; nothing is saved until ThemeConfirmListener
 * copies it over on OK.
 */
package com.mitetia.mobilegamepad;

import android.content.DialogInterface;

class ThemeChoiceListener implements DialogInterface.OnClickListener
{
	final SettingsActivity settingsActivity;

	ThemeChoiceListener(SettingsActivity activity)
	{
		settingsActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		settingsActivity.selectedTheme = which;
	}
}
