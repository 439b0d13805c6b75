/*
 * Posted to the UI thread after a connect; starts the activity's tutorial, and the
 * TutorialCallback reaches the activity back through this runnable.
 */
package com.mitetia.mobilegamepad;

class ConnectRunnable implements Runnable {

    final MainConnectionListener mainConnectionListener;

    ConnectRunnable(MainConnectionListener mainConnectionListener) {
        this.mainConnectionListener = mainConnectionListener;
    }

    @Override
    public void run() {
        mainConnectionListener.activity.showTutorial(new TutorialCallback(this));
    }
}
