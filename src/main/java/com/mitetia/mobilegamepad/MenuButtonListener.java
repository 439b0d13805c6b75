/*
 * Without a live connection, a tap vibrates and refreshes the connection status; when connected it
 * opens a ConnectionInfoDialog on the shared main activity.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class MenuButtonListener implements View.OnClickListener {
    final MainActivity mainActivity;

    MenuButtonListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check comes first, so isConnected is never called on a missing connection.
        if (mainActivity.connection == null || !mainActivity.connection.isConnected()) {
            mainActivity.vibrate();
            mainActivity.updateConnectionStatus();
        } else {
            new ConnectionInfoDialog(GameState.mainActivity).show();
        }
    }
}
