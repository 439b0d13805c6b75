/*
 * Builds and shows the About dialog from the view_about layout with three buttons, each with its
 * own listener holding a reference back to this dialog. The activity's layout inflater and context
 * are used, so it must be running.
 */
package com.mitetia.mobilegamepad.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;

import com.Emulator_Pro_For_PS2.emulator.R;

public class AboutDialog
{
	Activity activity;
	
	public AboutDialog(Activity activity)
	{
		this.activity = activity;
	}

	public void show()
	{
		LayoutInflater inflater = activity.getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder .setTitle("About")
		        .setView(inflater.inflate(R.layout.view_about, null))
		        .setPositiveButton(R.string.ok, new AboutOkListener(this))
		        .setNeutralButton(R.string.rate, new AboutRateListener(this))
		        .setNegativeButton(R.string.share, new AboutShareListener(this));
		builder.create();
		builder.show();
	}
}
