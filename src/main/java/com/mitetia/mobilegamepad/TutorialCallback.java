package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.tutorial.CompletionCallback;

class TutorialCallback implements CompletionCallback {

    final ConnectRunnable connectRunnable;

    TutorialCallback(ConnectRunnable connectRunnable) {
        this.connectRunnable = connectRunnable;
    }

    @Override
    public void onComplete() {
        // Resumes the result router once the tutorial completes.
        connectRunnable.mainConnectionListener.activity.resultRouter.dismissDialog();
    }

}
