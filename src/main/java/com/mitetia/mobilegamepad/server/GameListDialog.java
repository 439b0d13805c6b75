/*
 * Shows the server's game list as a dialog, run on the UI thread through runOnUiThread. Picking a
 * name sends its index back to the server; the cancel button or the back key just close it.
 */
package com.mitetia.mobilegamepad.server;

import android.app.AlertDialog;

import com.Emulator_Pro_For_PS2.emulator.R;

class GameListDialog implements Runnable
{
    final ServerProtocol serverProtocol;
    final String[] games;
    
    GameListDialog(ServerProtocol serverProtocol, String[] games)
    {
        this.serverProtocol = serverProtocol;
        this.games = games;
    }

    @Override
    public void run()
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(serverProtocol.activity);
		builder .setTitle("Select Game")
				.setItems(games, new GameSelectListener(this))
				.setNegativeButton(R.string.cancel, new GameListCancelListener(this));
		builder.setCancelable(true);
		builder.create();
		builder.show();
    }
}
