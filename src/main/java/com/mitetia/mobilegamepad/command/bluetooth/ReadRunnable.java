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

                    // Each message ends with a NUL. For example, "ab\0cd\0" yields the messages
                    // "ab" and "cd"; the bytes after the last NUL continue in the next read.
                    text = text + new String(buffer, 0, bytesRead);
                    int end = text.lastIndexOf('\0');

                    // Messages are separated by NUL characters
                    String[] messages = text.substring(0, end + 1).split("[\0]");

                    if (end > -1 && bluetoothConnection.listener != null) {
                        for (int i = 0; i < messages.length; i++) {
                            bluetoothConnection.listener.onMessage(messages[i]);
                        }
                    }

                    text = text.substring(end + 1);

                    is = socket.getInputStream();

                } else {
                    // The server closed its end: the link ends as when a read fails.
                    throw new IOException("Connection closed by the server");
                }
            }

        } catch (IOException ex) {
            // Closing either end of the socket ends the loop here. The listener then receives
            // onDisconnected, followed by a non-fatal error.
            Log.d("BLUETOOTH_COMMS", ex.getMessage());
            if (bluetoothConnection.listener != null) {
                bluetoothConnection.listener.onDisconnected(ex.getMessage());
                bluetoothConnection.listener.onError(new ServerException(ex.getMessage(),false));
            }
        }
    }
}
