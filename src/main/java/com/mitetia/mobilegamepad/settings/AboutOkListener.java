/*
 * OK button handler for the About dialog; it does nothing, since the dialog closes itself after
 * any button.
 */
package com.mitetia.mobilegamepad.settings;

import android.content.DialogInterface;

class AboutOkListener implements DialogInterface.OnClickListener
{
    final AboutDialog aboutDialog;
    
    AboutOkListener(AboutDialog aboutDialog)
    {
        this.aboutDialog = aboutDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {}
}
