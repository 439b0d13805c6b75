/*
 * Forwards popup menu item selections to the activity's handleMenuItem.
 */
package com.mitetia.mobilegamepad;

import android.view.MenuItem;
import android.widget.PopupMenu;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final MenuClickListener menuClickListener;

    MenuItemClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        menuClickListener.activity.handleMenuItem(item);
        // Returning false reports the click as not consumed, so PopupMenu may still process the
        // item in its own way.
        return false;
    }
}
