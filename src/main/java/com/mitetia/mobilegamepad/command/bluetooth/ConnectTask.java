/*
 * Opens the RFCOMM socket on a background thread and reports the result on the UI thread.
 * doInBackground looks up the bonded device for the stored address, creates the socket and
 * connects. onPostExecute then either signals onConnected and starts a ReadRunnable thread, or
 * reports a fatal ServerException. The fatal error is sent when the socket is missing or not
 * connected.
 */
package com.mitetia.mobilegamepad.command.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.util.Log;

import com.mitetia.mobilegamepad.settings.ServerException;

import java.io.IOException;

class ConnectTask extends AsyncTask<Void, Void, Void> {

    final BluetoothConnection bluetoothConnection;

    ConnectTask(BluetoothConnection bluetoothConnection) {
        this.bluetoothConnection = bluetoothConnection;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {

            // findDevice may load the bonded list on this background thread the first time it
            // runs.
            BluetoothDevice device = bluetoothConnection.findDevice(bluetoothConnection.address);

            if (device != null) {

                bluetoothConnection.socket = device.createRfcommSocketToServiceRecord(bluetoothConnection.sppUuid);
                // Discovery is cancelled before connecting, since an ongoing scan slows a
                // connection.
                bluetoothConnection.adapter.cancelDiscovery();
                bluetoothConnection.socket.connect();

            }

        } catch (IOException e) {
            // A failed connect is only logged here; onPostExecute finds the socket not connected
            // and reports the error.
            Log.d("BLUETOOTH", e.getMessage());
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {

        if (bluetoothConnection.socket != null) {

            if (bluetoothConnection.socket.isConnected()) {

                if (bluetoothConnection.listener != null) {
                    // The listener hears onConnected before the read thread starts, so no message
                    // can come ahead of it.
                    bluetoothConnection.listener.onConnected();
                }

                // The reader keeps the socket given here, so a later connect that replaces the
                // socket field does not change what this thread reads.
                ReadRunnable r = new ReadRunnable(bluetoothConnection, bluetoothConnection.socket);
                Thread t = new Thread(r);
                t.start();

            } else {
                if (bluetoothConnection.listener != null) {
                    bluetoothConnection.listener.onError(new ServerException("Please check that your server application is running.", true));
                }
            }

        } else {
            if (bluetoothConnection.listener != null) {
                bluetoothConnection.listener.onError(new ServerException("Please check that your server application is running.", true));
            }
        }

    }

}
