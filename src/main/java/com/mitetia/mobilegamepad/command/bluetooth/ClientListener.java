/*
 * Mirrors socket events into the BluetoothClient's connected flag and lastError, then passes them
 * to the client's callback. On an error, the callback receives onDisconnected before onError.
 */
package com.mitetia.mobilegamepad.command.bluetooth;

class ClientListener implements BluetoothListener {

    final BluetoothClient client;

    ClientListener(BluetoothClient client) {
        this.client = client;
    }

    @Override
    public void onConnected() {
        client.lastError = null;
        client.connected = true;
        if (client.callback != null) {
            client.callback.onConnected();
        }
    }

    @Override
    public void onError(Exception e) {
        client.lastError = e.getMessage();
        client.connected = false;
        if (client.callback != null) {
            client.callback.onDisconnected();
            client.callback.onError(e);
        }
    }

    @Override
    public void onMessage(String message) {

        // Decryption runs even when no callback is set, and a null result is dropped.
        String decoded = client.codec.decrypt(message);

        if (client.callback != null) {
            if (decoded != null) {
                // Bluetooth messages carry no sender, so the second argument is empty.
                client.callback.onMessage(decoded, "");
            }
        }

    }

    @Override
    public void onDisconnected(String message) {
        client.lastError = message;
        client.connected = false;
        if (client.callback != null) {
            client.callback.onDisconnected();
        }
    }
}
