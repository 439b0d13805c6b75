/*
 * Gives the dialog's bottom button a role set by the dialog mode: close the dialog and finish the
 * activity, connect over Wi-Fi, or ask to enable Bluetooth.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class CloseButtonListener implements View.OnClickListener
{
	final ConnectionDialog connectionDialog;

	CloseButtonListener(ConnectionDialog dialog)
	{
		this.connectionDialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		// Any mode value other than 0, 1 or 2 makes the tap do nothing.
		switch (connectionDialog.mode)
		{
			case 0:
				connectionDialog.dismissDialog();
				connectionDialog.mainActivity.finish();
				break;

			case 1:
				String address = connectionDialog.wifiAddressText.getText().toString();
				connectionDialog.connectWifi(address);
				break;

			case 2:
				connectionDialog.bluetoothClient.getConnection().requestEnable(new BluetoothEnableCallback(this));
				break;
		}
	}
}
