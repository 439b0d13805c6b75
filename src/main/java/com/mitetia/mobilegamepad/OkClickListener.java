/*
 * Click handler for the error alert's Ok button; it does no work itself, and the alert closes when
 * its button is pressed.
 */
package com.mitetia.mobilegamepad;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

    final ErrorDialogRunnable errorDialogRunnable;

    OkClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.errorDialogRunnable = errorDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
