/*
 * Sets the connection button's background to the Wi-Fi on or off drawable, depending on whether
 * the activity's connection reports connected. With no connection, the background is left as it
 * is.
 */
package com.mitetia.mobilegamepad;

import com.Emulator_Pro_For_PS2.emulator.R;

class WifiIconRunnable implements Runnable {

    final MainActivity activity;

    WifiIconRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.connection != null) {
            if (activity.connection.isConnected()) {
                activity.connectionButton.setBackgroundResource(R.drawable.wifi_on);
            } else {
                activity.connectionButton.setBackgroundResource(R.drawable.wifi_off);
            }
        }
    }

}
