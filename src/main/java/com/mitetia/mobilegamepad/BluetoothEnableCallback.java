package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.command.bluetooth.EnableRequestCallback;

class BluetoothEnableCallback implements EnableRequestCallback
{
	final CloseButtonListener closeListener;

	BluetoothEnableCallback(CloseButtonListener listener)
	{
		this.closeListener = listener;
	}

	@Override
	public void onEnableResult(boolean success)
	{
		// The bonded list and the buttons are reloaded only when enabling succeeds. On failure
		// the current list stays.
		if(success)
		{
			closeListener.connectionDialog.updateButtons();
			closeListener.connectionDialog.populateDeviceList();
		}
	}
}
