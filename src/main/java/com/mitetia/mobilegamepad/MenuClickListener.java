/*
 * Opens a popup menu anchored to the clicked view and inflated from the main menu resource. Each
 * item selection goes through MenuItemClickListener to MainActivity.handleMenuItem.
 */
package com.mitetia.mobilegamepad;

import android.view.View;
import android.widget.PopupMenu;

import com.Emulator_Pro_For_PS2.emulator.R;

class MenuClickListener implements View.OnClickListener {

    final MainActivity activity;

    MenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(GameState.mainActivity, v);
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        popupMenu.inflate(R.menu.main);
        popupMenu.show();
    }

}
