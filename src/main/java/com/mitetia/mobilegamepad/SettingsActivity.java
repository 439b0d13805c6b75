/*
 * Builds the settings screen, binds each control to a small listener that writes straight into the
 * shared GameState settings, and reloads the controls from those settings on resume. The theme
 * choice is held in selectedTheme and saved only by the dialog's OK button. When the screen stops,
 * the sensitivity and control mode are sent through the main activity, so the remote side picks up
 * any changes.
 */
package com.mitetia.mobilegamepad;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Emulator_Pro_For_PS2.emulator.R;

public class SettingsActivity extends Activity
{
	RelativeLayout themeButton;
	RelativeLayout keysModeButton;

	ImageView themePreview;

	SeekBar sensitivitySeekBar;

	CheckBox audioControlCheck;
	CheckBox vibrationCheck;
	CheckBox keysModeCheck;

	TextView themeText;
	TextView sensitivityText;

	/**
	 * Pending theme index while the theme dialog is open; it starts at the saved theme, so OK
	 * without a new pick keeps that theme.
	 */
	int selectedTheme;
	
	/**
	 * Cancel leaves GameState untouched, so the saved theme stays as it was.
	 */
	final void showThemeDialog()
	{
		selectedTheme = GameState.settings.theme;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Theme")
				.setSingleChoiceItems(R.array.themes, GameState.settings.theme, new ThemeChoiceListener(this))
				.setPositiveButton(R.string.ok, new ThemeConfirmListener(this))
				.setNegativeButton(R.string.cancel, new ThemeCancelListener(this));

		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	/**
	 * A value of -1 or less means reload, so the stored sensitivity is shown and nothing is saved.
	 * E.g. setSensitivity(-1) with 40 stored shows 40, while setSensitivity(25) stores and shows
	 * 25.
	 */
	final void setSensitivity(int sensitivity)
	{
		int lastSensitivity = GameState.settings.sensitivity;

		if(sensitivity > -1)
			GameState.settings.sensitivity = sensitivity;
		else
			sensitivity = lastSensitivity;

		sensitivitySeekBar.setProgress(sensitivity);
		sensitivityText.setText(getText(R.string.settings_sensor_sensitivity) + " (" + sensitivity + "):");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_settings);

		themeButton = (RelativeLayout) findViewById(R.id.settings_theme_button);
		themePreview = (ImageView) findViewById(R.id.settings_theme_preview);
		audioControlCheck = (CheckBox) findViewById(R.id.settings_audio_control_check);
		vibrationCheck = (CheckBox) findViewById(R.id.settings_vibration_check);
		keysModeCheck = (CheckBox) findViewById(R.id.settings_keysmode_check);
		themeText = (TextView)findViewById(R.id.settings_theme_text);
		sensitivityText = (TextView)findViewById(R.id.settings_sensor_sensitivity_text);
		sensitivitySeekBar = (SeekBar) findViewById(R.id.settings_sensor_sensitivity);
		keysModeButton = (RelativeLayout) findViewById(R.id.settings_keysmode_button);

		themeButton.setOnClickListener(new ThemeButtonListener(this));
		audioControlCheck.setOnCheckedChangeListener(new AudioControlListener(this));
		vibrationCheck.setOnCheckedChangeListener(new VibrationListener(this));
		keysModeCheck.setOnCheckedChangeListener(new KeysModeListener(this));
		sensitivitySeekBar.setOnSeekBarChangeListener(new SensitivityListener(this));
		keysModeButton.setOnClickListener(new KeysModeButtonListener(this));

		// On API level 10 and older, these three views get black text.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
		{
			themeText.setTextColor(Color.parseColor("#000000"));
			vibrationCheck.setTextColor(Color.parseColor("#000000"));
			audioControlCheck.setTextColor(Color.parseColor("#000000"));
		}

		// The first display shows the stored sensitivity rather than the bar's layout default.
		setSensitivity(-1);
	}

	/**
	 * Returns true without inflating a menu, so no items are added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.action_settings)
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Controls are reloaded from the shared settings each time the screen resumes, so changes made
	 * elsewhere show up.
	 */
	@Override
	protected void onResume()
	{
		themePreview.setBackgroundColor(GameState.settings.themeColor());
		audioControlCheck.setChecked(GameState.settings.audio);
		vibrationCheck.setChecked(GameState.settings.vibration);
		keysModeCheck.setChecked(GameState.settings.controlMode);
		super.onResume();
	}

	/**
	 * Runs on every stop, even if nothing changed, so both values are sent again each time the
	 * screen leaves view.
	 */
	@Override
	protected void onStop()
	{
		GameState.mainActivity.sendSensitivityCommand();
		GameState.mainActivity.sendControlModeCommand();

		super.onStop();
	}
}
