/*
 * Restores the connection dialog after a connect attempt: it resets the title, re-enables the
 * address field and the bottom button with its normal color, and recomputes the buttons from the
 * current mode.
 */
package com.mitetia.mobilegamepad;

import android.view.View;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.controls.ViewUtils;

class ConnectionUiUpdater implements Runnable
{
	final ConnectionDialog connectionDialog;

	ConnectionUiUpdater(ConnectionDialog dialog)
	{
		this.connectionDialog = dialog;
	}

	@Override
	public void run()
	{
		connectionDialog.titleText.setText("Connections");
		// After an automatic attempt the saved connection type is reset to 0 and the main layer is
		// shown, so the next opening does not retry on its own.
		if (connectionDialog.loadingFromAuto)
		{
			connectionDialog.loadingFromAuto = false;
			GameState.settings.connectionType = 0;
			connectionDialog.bluetoothLayer.setVisibility(View.GONE);
			connectionDialog.mainLayer.setVisibility(View.VISIBLE);
			connectionDialog.closeButton.setVisibility(View.VISIBLE);
		}

		connectionDialog.wifiAddressText.setEnabled(true);
		connectionDialog.closeButton.setTextColor(ViewUtils.getColorRes(R.color.blueb));
		connectionDialog.closeButton.setEnabled(true);
		connectionDialog.updateButtons();
		connectionDialog.loadingFromAuto = false;
	}
}
