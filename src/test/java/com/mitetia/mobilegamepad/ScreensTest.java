/*
 * Drives the screens through Robolectric. It covers the overflow and options menus, the About
 * dialog's rate and share buttons, and the settings screen's edits with what they send and keep.
 * It also covers the connection dialog's layers with the back key and the close button.
 */
package com.mitetia.mobilegamepad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.RulesTest.RecordingConnection;
import com.mitetia.mobilegamepad.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Pops the next Intent the activity started and returns its target class name; it throws a
     * NullPointerException if nothing was started.
     */
    static String startedActivity(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menusOpenAboutHelpAndSettings() {
        // Without a permanent menu key, the on-screen overflow button tBtnMenu is expected to
        // show.
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the tutorial Intent started on first launch, so the next pop returns the menu's
        // Intent.
        shadowOf(activity).getNextStartedActivity();
        View overflow = activity.findViewById(R.id.tBtnMenu);
        assertEquals(View.VISIBLE, overflow.getVisibility());
        overflow.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener onItem = shadowOf(popup).getOnMenuItemClickListener();
        // The popup's own listener is called directly, first with the Help item and then with the
        // Settings item.
        onItem.onMenuItemClick(popup.getMenu().findItem(R.id.action_help));
        assertEquals(TutorialActivity.class.getName(), startedActivity(activity));
        onItem.onMenuItemClick(popup.getMenu().findItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), startedActivity(activity));

        // About is opened from the options menu, not from the popup.
        shadowOf(activity).clickMenuItem(R.id.action_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        // The neutral button rates: its Intent views a link ending in the package id.
        about.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the click's posted work before the started Intent is read.
        WifiTest.idle();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getData().toString().endsWith("?id=" + activity.getPackageName()));

        shadowOf(activity).clickMenuItem(R.id.action_about);
        // The negative button shares; the started Intent is a chooser whose EXTRA_INTENT holds the
        // ACTION_SEND.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        WifiTest.idle();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(rate.getData().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsAreEditedSentAndKept() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecordingConnection link = new RecordingConnection();
        main.get().connection = link;
        // Both the activity and its command queue use the recording link, so the commands the
        // settings produce land in link.sent.
        main.get().commandQueue.setConnection(link);
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = screen.get();

        // Theme: Cancel keeps the stored black, OK applies white and repaints the preview.
        View preview = settings.findViewById(R.id.settings_theme_preview);
        settings.findViewById(R.id.settings_theme_button).performClick();
        // Picks item 0, white, and then cancels, so the stored theme stays 1, black.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        WifiTest.idle();
        assertEquals(1, GameState.settings.theme);
        // OK without a tap keeps the ticked black, not the cancelled pick.
        settings.findViewById(R.id.settings_theme_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WifiTest.idle();
        assertEquals(1, GameState.settings.theme);
        settings.findViewById(R.id.settings_theme_button).performClick();
        // This time item 0 is picked and confirmed, so the theme becomes 0 and the preview
        // repaints white.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WifiTest.idle();
        assertEquals(0, GameState.settings.theme);
        assertEquals(Color.WHITE, ((ColorDrawable) preview.getBackground()).getColor());

        ((CheckBox) settings.findViewById(R.id.settings_audio_control_check)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.settings_vibration_check)).setChecked(false);
        // Tapping the row's button toggles its checkbox, here to unticked.
        settings.findViewById(R.id.settings_keysmode_button).performClick();
        assertFalse(((CheckBox) settings.findViewById(R.id.settings_keysmode_check)).isChecked());
        ((SeekBar) settings.findViewById(R.id.settings_sensor_sensitivity)).setProgress(12);
        // The label follows the seek bar's progress.
        assertEquals("Sensor sensitivity (12):", ((TextView) settings.findViewById(R.id.settings_sensor_sensitivity_text)).getText().toString());

        // Changes go out when the settings screen stops, as two set commands keyed 50 and 51; the
        // first carries the sensitivity 12.
        screen.pause().stop();
        assertEquals(List.of("1|5|50:12", "1|5|51:0"), link.sent);

        // After a new MainActivity is built, the settings still hold every edit.
        main.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, GameState.settings.theme);
        assertFalse(GameState.settings.audio || GameState.settings.vibration || GameState.settings.controlMode);
        assertEquals(12, GameState.settings.sensitivity);
    }

    @Test
    public void connectionDialogLayersAndBackKeys() {
        // Each check needs the dialog shown on launch, which connectionDialog finds after the
        // looper is idled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiTest.idle();
        Dialog dialog = WifiTest.connectionDialog();
        Button close = dialog.findViewById(R.id.view_connections_button_close);
        View back = dialog.findViewById(R.id.view_connections_button_back);
        View wifiLayer = dialog.findViewById(R.id.view_connections_layer_wifi);

        // The Wi-Fi layer relabels the close button CONNECT and shows back; back returns to the
        // main layer, relabels it CLOSE and hides itself.
        dialog.findViewById(R.id.view_connections_button_wifi).performClick();
        assertEquals(View.VISIBLE, wifiLayer.getVisibility());
        assertEquals("CONNECT", close.getText().toString());
        back.performClick();
        assertEquals("CLOSE", close.getText().toString());
        assertEquals(View.GONE, back.getVisibility());

        dialog.findViewById(R.id.view_connections_button_bluetooth).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.view_connections_layer_bluetooth).getVisibility());
        // On a sub-layer, the back key returns to the main layer and keeps the dialog open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("CLOSE", close.getText().toString());
        assertTrue(dialog.isShowing());

        // On the main layer, back dismisses the dialog and finishes the activity.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiTest.idle();
        // The close button on the main layer also finishes the activity.
        WifiTest.connectionDialog().findViewById(R.id.view_connections_button_close).performClick();
        assertTrue(again.isFinishing());
    }
}
