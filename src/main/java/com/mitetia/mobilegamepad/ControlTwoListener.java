package com.mitetia.mobilegamepad;

import android.view.View;

class ControlTwoListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ControlTwoListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Vibrates as tap feedback, then sends enableKeys through the command queue.
        mainActivity.vibrate();
        mainActivity.commandQueue.enableKeys();
    }
}
