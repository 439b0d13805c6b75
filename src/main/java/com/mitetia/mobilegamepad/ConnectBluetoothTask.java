/*
 * Runs after the connect delay to point the reused Bluetooth client at the chosen address, attach
 * the main activity's callback, make it the active connection and start connecting.
 */
package com.mitetia.mobilegamepad;

class ConnectBluetoothTask implements Runnable
{
	final ConnectionDialog connectionDialog;
	final String address;

	ConnectBluetoothTask(ConnectionDialog dialog, String address)
	{
		this.connectionDialog = dialog;
		this.address = address;
	}

	@Override
	public void run()
	{
		connectionDialog.bluetoothClient.getConnection().setAddress(address);
		connectionDialog.bluetoothClient.setCallback(connectionDialog.mainActivity.callback);
		connectionDialog.mainActivity.connection = connectionDialog.bluetoothClient;
		connectionDialog.mainActivity.connection.connect();
	}
}
