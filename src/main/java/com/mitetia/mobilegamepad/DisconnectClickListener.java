/*
 * Handles the info dialog's disconnect button by closing the dialog first, then disconnecting the
 * activity's current connection when one exists.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class DisconnectClickListener implements View.OnClickListener {

    final ConnectionInfoDialog connectionInfoDialog;

    DisconnectClickListener(ConnectionInfoDialog connectionInfoDialog) {
        this.connectionInfoDialog = connectionInfoDialog;
    }

    @Override
    public void onClick(View v) {
        connectionInfoDialog.dismiss();
        if (connectionInfoDialog.activity.connection != null) {
            connectionInfoDialog.activity.connection.disconnect();
        }
    }

}
