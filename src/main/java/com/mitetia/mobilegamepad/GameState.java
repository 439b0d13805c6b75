/*
 * Holds static state shared by the app's activities and listeners; the flags, settings and
 * timestamp are volatile so other threads see updates.
 */
package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.settings.Settings;

public final class GameState
{
	public static MainActivity mainActivity;
	public static volatile boolean running, ready;
	public static volatile Settings settings;
	public static volatile long connectedAt;
}
