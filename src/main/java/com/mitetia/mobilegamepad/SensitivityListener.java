/*
 * Passes every seek bar progress change, from the user or from code, to setSensitivity, which
 * stores it and updates the label; touch start and stop are ignored.
 */
package com.mitetia.mobilegamepad;

import android.widget.SeekBar;

class SensitivityListener implements SeekBar.OnSeekBarChangeListener
{
	final SettingsActivity settingsActivity;

	SensitivityListener(SettingsActivity activity)
	{
		settingsActivity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		settingsActivity.setSensitivity(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
