package com.mitetia.mobilegamepad;

import android.view.View;

class ControlOneListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ControlOneListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Vibrates as tap feedback, then selects control one on the activity's state.
        mainActivity.vibrate();
        mainActivity.state.requestGeneralData();
    }
}
