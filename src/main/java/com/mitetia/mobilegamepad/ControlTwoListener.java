package com.mitetia.mobilegamepad;

import android.view.View;

class ControlTwoListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ControlTwoListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Vibrates as tap feedback, then selects control two on the activity's state.
        mainActivity.vibrate();
        mainActivity.state.enableKeys();
    }
}
