/*
 * On OK, saves the pending theme index to the shared settings and recolors the preview swatch from
 * it; which is ignored, since it identifies the button.
 */
package com.mitetia.mobilegamepad;

import android.content.DialogInterface;

class ThemeConfirmListener implements DialogInterface.OnClickListener
{
	final SettingsActivity settingsActivity;

	ThemeConfirmListener(SettingsActivity activity)
	{
		settingsActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		GameState.settings.theme = settingsActivity.selectedTheme;
		settingsActivity.themePreview.setBackgroundColor(GameState.settings.themeColor());
	}
}
