/*
 * Handles keys for the connection dialog, acting on key release rather than on key press.
 */
package com.mitetia.mobilegamepad;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener
{
	final ConnectionDialog connectionDialog;

	DialogKeyListener(ConnectionDialog dialog)
	{
		this.connectionDialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Key-down events are passed on; only the release triggers back handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
			return false;
		else
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					if (connectionDialog.mode > 0)
						connectionDialog.onBackAction();
					else
					{
						connectionDialog.dismissDialog();
						connectionDialog.mainActivity.finish();
					}

					break;
			}
		}

		// Every event that is not a key-down, for any key, is reported as consumed.
		return true;
	}
}
