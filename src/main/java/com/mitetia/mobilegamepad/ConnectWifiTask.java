/*
 * Runs after the connect delay to build a new Wi-Fi connection for the address, make it the main
 * activity's active connection, attach its callback and start connecting.
 */
package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.command.wifi.WifiConnection;

class ConnectWifiTask implements Runnable
{
	final ConnectionDialog connectionDialog;
	final String address;

	ConnectWifiTask(ConnectionDialog dialog, String address)
	{
		this.connectionDialog = dialog;
		this.address = address;
	}

	@Override
	public void run()
	{
		connectionDialog.mainActivity.connection = new WifiConnection(address);
		connectionDialog.mainActivity.connection.setCallback(connectionDialog.mainActivity.callback);
		connectionDialog.mainActivity.connection.connect();
	}
}
