/*
 * Sends the picked game's zero-based position in the list as general data prefixed with 100, so
 * the third name yields "100:2".
 */
package com.mitetia.mobilegamepad.server;

import android.content.DialogInterface;

import com.mitetia.mobilegamepad.settings.Action;
import com.mitetia.mobilegamepad.settings.DataType;

class GameSelectListener implements DialogInterface.OnClickListener
{
    final GameListDialog gameListDialog;
    
    GameSelectListener(GameListDialog dialog)
    {
        gameListDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
		gameListDialog.serverProtocol.activity.commandQueue.send(Action.set, DataType.generalData, "100:" + String.valueOf(which));
    }
}
