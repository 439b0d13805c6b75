/*
 * Runs through settingsNotification.post: it puts the ToastRunnable's message into the banner
 * text, then makes the banner visible.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

class ToastShowRunnable implements Runnable {

    final ToastRunnable toastRunnable;

    ToastShowRunnable(ToastRunnable toastRunnable) {
        this.toastRunnable = toastRunnable;
    }

    @Override
    public void run() {
        toastRunnable.activity.notificationText.setText(toastRunnable.message);
        toastRunnable.activity.settingsNotification.setVisibility(View.VISIBLE);
    }
}
