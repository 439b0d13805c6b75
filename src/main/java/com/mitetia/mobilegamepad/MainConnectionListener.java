/*
 * Turns connection events into MainActivity updates. onConnected stamps the connect time, clears
 * auto-connect, hands the connection to the command queue, saves it and sends the sensitivity and
 * control-mode commands. onError tears the connection down, shows fatal server errors and resets
 * the connection dialog. onMessage passes the text to the server protocol, and onDisconnected
 * refreshes the UI.
 */
package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.command.connection.ConnectionCallback;
import com.mitetia.mobilegamepad.settings.ServerException;

class MainConnectionListener implements ConnectionCallback {

    final MainActivity activity;

    MainConnectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        // ConnectionInfoDialog measures its displayed duration from this stamp.
        GameState.connectedAt = System.currentTimeMillis();
        GameState.settings.autoConnect = false;
        // While the connection dialog shows, the tutorial is shown first, and its completion
        // closes the dialog.
        if (activity.connectionDialog.isShowing()) {
            GameState.mainActivity.runOnUiThread(new ConnectRunnable(this));
        }
        if(activity.commandQueue!=null) {
            // CommandQueue drops its text while its connection is null or not connected, so it has
            // to be given the live connection here.
            activity.commandQueue.setConnection(activity.connection);
        }
        activity.saveConnectionInfo();
        activity.sendSensitivityCommand();
        activity.sendControlModeCommand();
        activity.refreshUi();
    }

    @Override
    public void onError(Exception ex) {

        if (activity.connection != null) {
            activity.connection.setCallback(null);
            activity.connection.disconnect();
        }

        if (ex instanceof ServerException) {
            ServerException se = (ServerException) ex;
            // Non-fatal server errors show no dialog, for example "Empty BluetoothAdapter" from
            // BluetoothConnection.connect or a failed read.
            if (se.getFatal()) {
                activity.showErrorDialog(se.getMessage());
            }
        }

        // Any error resets the connection dialog while it shows.
        if (activity.connectionDialog.isShowing()) {
            activity.connectionDialog.postUiUpdate();
        }

    }

    @Override
    public void onMessage(String message, String from) {
        // The sender argument is not used; ClientListener always passes an empty string.
        activity.serverProtocol.handleMessage(message);
    }

    @Override
    public void onDisconnected() {

        activity.refreshUi();
        activity.menuOpened = true;

        // The status is updated only when the connection dialog is not showing.
        if (activity.connectionDialog != null && !activity.connectionDialog.isShowing()) {
            activity.updateConnectionStatus();
        }

    }

}
