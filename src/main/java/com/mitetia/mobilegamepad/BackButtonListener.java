/*
 * Forwards a tap on the connection dialog's back button to onBackAction, which returns to the main
 * layer.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
	final ConnectionDialog connectionDialog;

	BackButtonListener(ConnectionDialog dialog)
	{
		this.connectionDialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		connectionDialog.onBackAction();
	}
}
