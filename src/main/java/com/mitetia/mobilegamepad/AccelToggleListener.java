/*
 * Toggles the shared accelerometer flag on a tap, swaps the button's drawable to the on or off
 * image matching the new value, vibrates as feedback, then pushes the updated state to the remote
 * side.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

import com.Emulator_Pro_For_PS2.emulator.R;

class AccelToggleListener implements View.OnClickListener {
    final MainActivity mainActivity;

    AccelToggleListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        GameState.settings.accelerometer = !GameState.settings.accelerometer;
        if (GameState.settings.accelerometer)
            mainActivity.accelButton.setBackgroundResource(R.drawable.accel_on);
        else
            mainActivity.accelButton.setBackgroundResource(R.drawable.accel_off);

        mainActivity.vibrate();
        // Runs after the flip, so the remote receives the new value.
        mainActivity.updateRemoteState();
    }
}
