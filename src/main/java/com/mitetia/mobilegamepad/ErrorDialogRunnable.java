/*
 * Builds and shows an alert that holds the given message and a single Ok button, and that back
 * presses cannot cancel. The builder uses GameState.mainActivity as its context, not the stored
 * activity field.
 */
package com.mitetia.mobilegamepad;

import android.app.AlertDialog;

class ErrorDialogRunnable implements Runnable {

    final MainActivity activity;
    final String message;

    ErrorDialogRunnable(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GameState.mainActivity);

        alertDialogBuilder.setMessage(message)
                .setPositiveButton("Ok", new OkClickListener(this))
                .setCancelable(false);

        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }
}
