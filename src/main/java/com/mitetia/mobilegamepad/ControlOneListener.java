package com.mitetia.mobilegamepad;

import android.view.View;

class ControlOneListener implements View.OnClickListener {
    final MainActivity mainActivity;

    ControlOneListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Vibrates as tap feedback, then asks the server for its game list.
        mainActivity.vibrate();
        mainActivity.commandQueue.requestGeneralData();
    }
}
