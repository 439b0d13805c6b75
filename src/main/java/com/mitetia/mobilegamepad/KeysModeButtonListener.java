/*
 * Lets a tap anywhere on the keys-mode row flip its checkbox, and that change fires
 * KeysModeListener to store the value.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class KeysModeButtonListener implements View.OnClickListener
{
	final SettingsActivity settingsActivity;

	KeysModeButtonListener(SettingsActivity activity)
	{
		settingsActivity = activity;
	}

	@Override
	public void onClick(View v)
	{
		settingsActivity.keysModeCheck.setChecked(!settingsActivity.keysModeCheck.isChecked());
	}
}
