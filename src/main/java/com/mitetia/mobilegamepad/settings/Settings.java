/*
 * Holds the user's options in public fields and persists them in the main activity's private
 * preferences. load fills the stored fields from saved values or defaults, and save writes them
 * back under the same short keys and commits synchronously. The key names in both methods must
 * stay matched, or saved values are lost on the next load.
 */
package com.mitetia.mobilegamepad.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.mitetia.mobilegamepad.GameState;

public class Settings 
{
	public boolean startEnabled;
	public boolean helpShown;
	public String serverIp;
	public String bluetoothDevice;
	public int connectionType;
	public int theme;
	public boolean audio;
	public boolean vibration;
	public boolean accelerometer;
	public boolean gyroscope;
	public boolean autoConnect;
	public int sensitivity;
	public boolean controlMode;
	/**
	 * Read when the object is created, so GameState.mainActivity must already be set.
	 */
	private SharedPreferences preferences = GameState.mainActivity.getPreferences(Context.MODE_PRIVATE);
	
	public Settings () {}
	
	/**
	 * Theme 0 gives white, 1 black and any other value 0, which is transparent.
	 */
	public int themeColor()
	{
		int color = 0;
		
		switch(theme)
		{
			case 0: color = Color.WHITE;
			break;
			case 1 : color = Color.BLACK;
			break;
		}
		return color;
	}
	
	public void save()
	{
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putBoolean("start", startEnabled);
		editor.putBoolean("help", helpShown);
		editor.putString("sip", serverIp);
		editor.putString("bdev", bluetoothDevice);
		editor.putInt("lconnection", connectionType);
		editor.putInt("theme", theme);
		editor.putBoolean("audio", audio);
		editor.putBoolean("vibration", vibration);
		editor.putBoolean("accel", accelerometer);
		editor.putBoolean("gyro", gyroscope);
		editor.putInt("ss", sensitivity);
		editor.putBoolean("cmode", controlMode);
		editor.commit();
	}
	
	public void load()
	{
		startEnabled = preferences.getBoolean("start", true);
		helpShown = preferences.getBoolean("help", true);
		serverIp = preferences.getString("sip", "");
		bluetoothDevice = preferences.getString("bdev", "");
		connectionType = preferences.getInt("lconnection", 0);
		// With nothing stored, theme 1 applies, so the default background is black.
		theme = preferences.getInt("theme", 1);
		audio = preferences.getBoolean("audio", true);
		vibration = preferences.getBoolean("vibration", true);
		accelerometer = preferences.getBoolean("accel", false);
		gyroscope = preferences.getBoolean("gyro", false);
		sensitivity = preferences.getInt("ss", 5);
		controlMode = preferences.getBoolean("cmode", true);
	}
}
