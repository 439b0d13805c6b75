/*
 * Switches the connection dialog to Wi-Fi mode, sliding from the main layer to the address layer
 * and showing CONNECT and back.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class WifiButtonListener implements View.OnClickListener
{
	final ConnectionDialog connectionDialog;

	WifiButtonListener(ConnectionDialog dialog)
	{
		this.connectionDialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Mode is set first, because updateButtons reads it.
		connectionDialog.mode = 1;
		connectionDialog.slideBetween(connectionDialog.mainLayer, connectionDialog.wifiLayer, 0);
		connectionDialog.updateButtons();
	}
}
