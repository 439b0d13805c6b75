/*
 * Builds the Play Store link from the activity's package name and, on click, sends it as plain
 * text through the system chooser; AboutRateListener opens the same link.
 */
package com.mitetia.mobilegamepad.settings;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Shares the app's store link as plain text.
 */
class AboutShareListener implements DialogInterface.OnClickListener
{
    final AboutDialog aboutDialog;

    AboutShareListener(AboutDialog aboutDialog)
    {
        this.aboutDialog = aboutDialog;
    }

    /**
     * Shared with AboutRateListener, so both buttons use one link for this package.
     */
    static String storeLink(AboutDialog dialog)
    {
        return "https://play.google.com/store/apps/details?id=" + dialog.activity.getPackageName();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, storeLink(aboutDialog));
        // The chooser wraps the ACTION_SEND intent, so the user picks the app to share with.
        aboutDialog.activity.startActivity(Intent.createChooser(share, "Share"));
    }
}
