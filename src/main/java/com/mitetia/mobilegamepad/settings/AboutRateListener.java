/*
 * When the About dialog's button is clicked, opens the app's own Play Store page as an ACTION_VIEW
 * intent, using the link AboutShareListener builds so that rating and sharing point at the same
 * page.
 */
package com.mitetia.mobilegamepad.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store page.
 */
class AboutRateListener implements DialogInterface.OnClickListener
{
    final AboutDialog aboutDialog;

    AboutRateListener(AboutDialog aboutDialog)
    {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        aboutDialog.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AboutShareListener.storeLink(aboutDialog))));
    }
}
