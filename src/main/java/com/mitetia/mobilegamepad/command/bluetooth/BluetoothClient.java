/*
 * Adapts a BluetoothConnection to the Connection API. Outgoing text is encrypted with the
 * inherited codec before it is written. Socket events come back through a ClientListener, which
 * updates this client's state and forwards to the callback. connect() installs that listener, so
 * no events reach the callback before connect() runs.
 */
package com.mitetia.mobilegamepad.command.bluetooth;

import android.app.Activity;

import com.mitetia.mobilegamepad.command.connection.Connection;

public class BluetoothClient extends Connection {

    private Activity activity;
    private final String name = "Bluetooth_Client_Connection";
    private BluetoothConnection connection;
    String lastError;

    public BluetoothClient(Activity activity) {
        this.activity = activity;
        this.connection = new BluetoothConnection(activity);
    }

    public BluetoothConnection getConnection(){
        return connection;
    }

    @Override
    public void send(String message) {
        // Messages sent while the socket is not connected are dropped silently.
        if (connection != null) {
            if (connection.isConnected()) {
                String encoded = codec.encrypt(message);
                connection.send(encoded);
            }
        }
    }

    public String getAddress(){
        return connection.getAddress();
    }

    @Override
    public void connect() {
        connection.setListener(new ClientListener(this));
        connection.connect();
    }

    @Override
    public void disconnect() {
        // Only an open socket is closed and reported, so disconnecting while not connected does
        // nothing.
        if (connection != null) {
            if (connection.isConnected()) {
                connection.disconnect();
                if (callback != null) {
                    callback.onDisconnected();
                }
            }
        }
    }

}
