/*
 * Toggles the shared gyroscope flag on a tap, swaps the button's drawable to the on or off image
 * matching the new value, vibrates as feedback, then pushes the updated state to the remote side.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

import com.Emulator_Pro_For_PS2.emulator.R;

class GyroToggleListener implements View.OnClickListener {
    final MainActivity mainActivity;

    GyroToggleListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        GameState.settings.gyroscope = !GameState.settings.gyroscope;
        if (GameState.settings.gyroscope)
            mainActivity.gyroButton.setBackgroundResource(R.drawable.gyro_on);
        else
            mainActivity.gyroButton.setBackgroundResource(R.drawable.gyro_off);

        mainActivity.vibrate();
        // Runs after the flip, so the remote receives the new value.
        mainActivity.updateRemoteState();
    }
}
