package com.mitetia.mobilegamepad;

import android.view.View;

class ControlThreeListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ControlThreeListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Vibrates as tap feedback, then sends disableKeys through the command queue.
        mainActivity.vibrate();
        mainActivity.commandQueue.disableKeys();
    }
}
