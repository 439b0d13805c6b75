/*
 * Opens the theme selection dialog when the theme row on the settings screen is tapped.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class ThemeButtonListener implements View.OnClickListener
{
	final SettingsActivity settingsActivity;

	ThemeButtonListener(SettingsActivity activity)
	{
		settingsActivity = activity;
	}

	@Override
	public void onClick(View v)
	{
		settingsActivity.showThemeDialog();
	}
}
