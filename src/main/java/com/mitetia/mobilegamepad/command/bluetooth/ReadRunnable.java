package com.mitetia.mobilegamepad.command.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.mitetia.mobilegamepad.settings.ServerException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads until the socket fails or closes, splitting the stream into NUL-terminated messages.
 */
class ReadRunnable implements Runnable {

    private BluetoothSocket socket;
    final BluetoothConnection bluetoothConnection;

    public ReadRunnable(BluetoothConnection bluetoothConnection, BluetoothSocket socket) {
        this.bluetoothConnection = bluetoothConnection;
        this.socket = socket;
    }

    @Override
    public void run() {

        int bytesRead = -1;
        byte[] buffer = new byte[1024];

        String text = "";

        InputStream is = null;
        try {
            is = socket.getInputStream();

            while (true) {

                // Blocks until data arrives.
                bytesRead = is.read(buffer);

                if (bytesRead != -1) {

                    // A full buffer without a trailing NUL continues in the next read
                    while ((bytesRead == buffer.length) && (buffer[buffer.length - 1] != 0)) {
                        text = text + new String(buffer, 0, bytesRead);
                        bytesRead = is.read(buffer);
                    }

                    // Drops the last byte of the batch as its terminating NUL. For example,
                    // "ab\0cd\0" yields the messages "ab" and "cd".
                    text = text + new String(buffer, 0, bytesRead - 1);

                    // Messages are separated by NUL characters
                    String[] messages = text.split("[\0]");

                    if (bluetoothConnection.listener != null) {
                        for (int i = 0; i < messages.length; i++) {
                            bluetoothConnection.listener.onMessage(messages[i]);
                        }
                    }

                    text = "";

                    is = socket.getInputStream();

                }
            }

        } catch (IOException ex) {
            // Closing the socket ends the loop here. The listener then receives onDisconnected,
            // followed by a non-fatal error.
            Log.d("BLUETOOTH_COMMS", ex.getMessage());
            if (bluetoothConnection.listener != null) {
                bluetoothConnection.listener.onDisconnected(ex.getMessage());
                bluetoothConnection.listener.onError(new ServerException(ex.getMessage(),false));
            }
        }
    }
}
