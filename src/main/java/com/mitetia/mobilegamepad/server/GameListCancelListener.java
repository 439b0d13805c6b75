/*
 * Cancel button handler for the game list; it does nothing, since the dialog closes itself after
 * any button.
 */
package com.mitetia.mobilegamepad.server;

import android.content.DialogInterface;

class GameListCancelListener implements DialogInterface.OnClickListener
{
    final GameListDialog gameListDialog;
    
    GameListCancelListener(GameListDialog dialog)
    {
        gameListDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {}
}
