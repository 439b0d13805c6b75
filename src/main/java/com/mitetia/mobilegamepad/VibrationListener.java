/*
 * Copies the vibration checkbox's state into the shared settings each time it changes; the stored
 * activity reference is not read.
 */
package com.mitetia.mobilegamepad;

import android.widget.CompoundButton;

class VibrationListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingsActivity settingsActivity;

	VibrationListener(SettingsActivity activity)
	{
		settingsActivity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		GameState.settings.vibration = isChecked;
	}
}
