/*
 * Passed to MainActivity.showTutorial by ConnectRunnable. Its only state is that runnable, and
 * through the runnable's listener it reaches the activity when the tutorial ends.
 */
package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.tutorial.CompletionCallback;

class TutorialCallback implements CompletionCallback {

    final ConnectRunnable connectRunnable;

    TutorialCallback(ConnectRunnable connectRunnable) {
        this.connectRunnable = connectRunnable;
    }

    @Override
    public void onComplete() {
        // Closes the connection dialog once the tutorial completes.
        connectRunnable.mainConnectionListener.activity.connectionDialog.dismissDialog();
    }

}
