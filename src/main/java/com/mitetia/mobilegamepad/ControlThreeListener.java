package com.mitetia.mobilegamepad;

import android.view.View;

class ControlThreeListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ControlThreeListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Vibrates as tap feedback, then selects control three on the activity's state.
        mainActivity.vibrate();
        mainActivity.state.disableKeys();
    }
}
