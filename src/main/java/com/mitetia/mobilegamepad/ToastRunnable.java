/*
 * Shows the notification banner for about two seconds: it posts the show step to
 * settingsNotification, sleeps, then posts DelayedStopTask. The sleep blocks the calling thread.
 */
package com.mitetia.mobilegamepad;

class ToastRunnable implements Runnable {

    final MainActivity activity;
    final String message;

    ToastRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.settingsNotification.post(new ToastShowRunnable(this));

        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        activity.settingsNotification.post(new DelayedStopTask(this));
    }
}
