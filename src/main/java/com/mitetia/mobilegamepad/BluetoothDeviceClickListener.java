/*
 * Turns a tap on a row of the Bluetooth device list into a connection attempt to that device's
 * address.
 */
package com.mitetia.mobilegamepad;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class BluetoothDeviceClickListener implements AdapterView.OnItemClickListener
{
	final ConnectionDialog connectionDialog;
	final ArrayList deviceList;

	BluetoothDeviceClickListener(ConnectionDialog dialog, ArrayList devices)
	{
		this.connectionDialog = dialog;
		this.deviceList = devices;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// The row position indexes the device list directly; populateDeviceList builds names and
		// devices in one loop, so the indexes line up.
		BluetoothDevice device = (BluetoothDevice) deviceList.get(pos);
		connectionDialog.connectBluetooth(device.getAddress());
	}
}
