package com.mitetia.mobilegamepad;

import android.view.View;

class BluetoothButtonListener implements View.OnClickListener
{
	final ConnectionDialog connectionDialog;

	BluetoothButtonListener(ConnectionDialog dialog)
	{
		this.connectionDialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Without an adapter, the dialog stays on the main layer and only shows an error dialog.
		if (!connectionDialog.bluetoothClient.getConnection().hasAdapter())
			GameState.mainActivity.showErrorDialog("Bluetooth is not available.");
		else
		{
			connectionDialog.mode = 2;
			// mode is set first so the buttons match the Bluetooth layer. The list is filled
			// before it slides in.
			connectionDialog.updateButtons();
			connectionDialog.populateDeviceList();
			connectionDialog.slideBetween(connectionDialog.mainLayer, connectionDialog.bluetoothLayer, 0);
		}
	}
}
