/*
 * Closes the connection info dialog when its close button is clicked, by handing the click to the
 * dialog's own dismiss().
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ConnectionInfoDialog connectionInfoDialog;

    CloseClickListener(ConnectionInfoDialog connectionInfoDialog) {
        this.connectionInfoDialog = connectionInfoDialog;
    }

    @Override
    public void onClick(View v) {
        connectionInfoDialog.dismiss();
    }

}
