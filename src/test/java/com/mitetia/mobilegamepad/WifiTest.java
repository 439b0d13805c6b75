/*
 * Tests the Wi-Fi link end to end against FakeServer on loopback at WifiConnection.PORT. It covers
 * connecting through the dialog, keeping and reusing the address, bad addresses and missing
 * servers, the game list, pause and start, volume, the version check, the info dialog, and a
 * server that goes away. Results arrive from the connection threads, so checks poll with await,
 * which also runs the main looper.
 */
package com.mitetia.mobilegamepad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.command.wifi.WifiConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    FakeServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // A new FakeServer binds the app's port before each test, with address reuse so
        // back-to-back tests can bind it again.
        server = new FakeServer(WifiConnection.PORT);
    }

    @After
    public void stopAll() throws Exception {
        // The activity is destroyed before the server is closed. Tests that already closed the
        // server pass through here too, since closing a closed socket does nothing.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    /**
     * Runs every task already due on the main looper, without moving its clock forward.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Makes up to 500 passes 10 ms apart, about 5 s; each pass idles the main looper so
        // callbacks posted from the connection threads can run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** The connection dialog, found among the shown dialogs. */
    public static Dialog connectionDialog() {
        // Only a showing dialog that has the close button counts; returns null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.view_connections_button_close) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Opens the Wi-Fi layer, types the address and presses CONNECT, which is the close button
     * relabelled.
     */
    void typeAddressAndConnect(String address) {
        Dialog dialog = connectionDialog();
        dialog.findViewById(R.id.view_connections_button_wifi).performClick();
        ((EditText) dialog.findViewById(R.id.view_connections_layer_wifi_text)).setText(address);
        dialog.findViewById(R.id.view_connections_button_close).performClick();
    }

    /** Connects through the dialog as a user does; the server then sends its version. */
    void connect() throws Exception {
        launch();
        typeAddressAndConnect("127.0.0.1");
        // The title switches to loading as soon as CONNECT is pressed.
        assertEquals("Loading, Please Wait...", ((TextView) connectionDialog().findViewById(R.id.view_connections_text_title)).getText().toString());
        // Moves the main looper clock 2000 ms, past the first-attempt delay, so the connect
        // attempt runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // On connecting, the app first sends two set commands keyed 50 and 51, with 5 and 1 on a
        // fresh install.
        assertEquals("1|5|50:5", server.next());
        assertEquals("1|5|51:1", server.next());
        await(() -> !activity.connectionDialog.isShowing());
        server.send("1010|1.1.0.0");
    }

    int backgroundOf(View view) {
        // Tells which drawable resource the view's background was made from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    public static String latestAlertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown.
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void typedAddressConnectsAndIsKept() throws Exception {
        connect();
        assertTrue(activity.connection.isConnected());
        assertEquals(R.drawable.wifi_on, backgroundOf(activity.connectionButton));
        // A successful Wi-Fi connect stores type 1 and the address.
        assertEquals(1, GameState.settings.connectionType);
        assertEquals("127.0.0.1", GameState.settings.serverIp);
    }

    @Test
    public void badAddressOrNoServerShowsTheError() throws Exception {
        launch();
        // 300 is over 255, so the dialog reports the address as invalid.
        typeAddressAndConnect("300.1.1.1");
        idle();
        assertEquals("Invalid IP Address", latestAlertMessage());

        // With the listener closed the connect fails: the server error shows, and the dialog
        // returns to its Connections title with the button enabled.
        server.close();
        typeAddressAndConnect("127.0.0.1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        await(() -> "Please check that your server application is running.".equals(latestAlertMessage()));
        Dialog dialog = connectionDialog();
        assertEquals("Connections", ((TextView) dialog.findViewById(R.id.view_connections_text_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.view_connections_button_close).isEnabled());
    }

    @Test
    public void storedAddressConnectsOnTheNextStart() throws Exception {
        connect();
        controller.pause().stop().destroy();
        launch();
        // No taps: the stored address is connected after the first-attempt delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(() -> activity.connection != null && activity.connection.isConnected());
        // The stored address connects with no user input, and the same settings commands arrive
        // first.
        assertEquals("1|5|50:5", server.next());
    }

    @Test
    public void failedAutoConnectForgetsTheAddress() throws Exception {
        connect();
        controller.pause().stop().destroy();
        // The stored address now has no server, so the failed attempt resets the connection type
        // to 0 and shows the dialog's main layer.
        server.close();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(() -> GameState.settings.connectionType == 0);
        await(() -> connectionDialog().findViewById(R.id.view_connections_layer_main).getVisibility() == View.VISIBLE);
    }

    @Test
    public void gameListIsAskedShownAndPicked() throws Exception {
        connect();
        activity.findViewById(R.id.tBtn_List).performClick();
        // The list button asks with 0|5|100; the reply lists names split by colons, and picking
        // item 2 sends its index as 1|5|100:2.
        assertEquals("0|5|100", server.next());
        server.send("100|Alpha:Beta:Gamma");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog games = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select Game", shadowOf(games).getTitle().toString());
        assertEquals("Beta", games.getListView().getAdapter().getItem(1));
        shadowOf(games).clickOnItem(2);
        assertEquals("1|5|100:2", server.next());

        // A reply with no names shows the empty-list notice.
        server.send("100");
        await(() -> "Games list is empty".equals(activity.notificationText.getText().toString())
                && activity.settingsNotification.getVisibility() == View.VISIBLE);
    }

    @Test
    public void pauseAndStartSendTheirCommands() throws Exception {
        connect();
        activity.findViewById(R.id.tBtn_Pause).performClick();
        activity.findViewById(R.id.tBtn_Start).performClick();
        // Commands arrive in click order, since WifiConnection writes on a single thread.
        assertEquals("1|0|102:2", server.next());
        assertEquals("1|0|101:2", server.next());
    }

    @Test
    public void volumeMessageSetsTheLevel() throws Exception {
        connect();
        server.send("200|40");
        await(() -> activity.volumeLevel == 40);
    }

    @Test
    public void oldServerIsRefused() throws Exception {
        launch();
        typeAddressAndConnect("127.0.0.1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        await(() -> activity.connection.isConnected());
        server.send("1010|1.0.9.0");
        // The old version shows the required-version alert, and the link is then closed.
        await(() -> latestAlertMessage() != null && latestAlertMessage().startsWith("Mobile Gamepad server version 1.1.0.0 is required."));
        await(() -> !activity.connection.isConnected());
    }

    @Test
    public void connectionButtonShowsInfoAndDisconnects() throws Exception {
        connect();
        activity.connectionButton.performClick();
        // While connected, the button opens the info dialog; close keeps the link, and disconnect
        // drops it.
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Wifi Connection", ((TextView) info.findViewById(R.id.view_connection_info_detials_text_connection)).getText().toString());
        // Just after connecting, the duration starts at 0 hours and 0 minutes.
        assertTrue(((TextView) info.findViewById(R.id.view_connection_info_detials_text_time)).getText().toString().startsWith("Duration 0:0:"));
        info.findViewById(R.id.view_connection_info_button_close).performClick();
        assertFalse(info.isShowing());
        assertTrue(activity.connection.isConnected());

        activity.connectionButton.performClick();
        info = ShadowDialog.getLatestDialog();
        info.findViewById(R.id.view_connection_info_button_disconnect).performClick();
        assertFalse(info.isShowing());
        // After disconnecting, the connection dialog comes back and the button shows Wi-Fi off.
        await(() -> connectionDialog() != null);
        assertEquals(R.drawable.wifi_off, backgroundOf(activity.connectionButton));

        // Not connected: the button shows the connection dialog again.
        connectionDialog().dismiss();
        activity.connectionButton.performClick();
        idle();
        assertNotNull(connectionDialog());
    }

    @Test
    public void serverGoingAwayBringsTheDialogBack() throws Exception {
        connect();
        // Closing the server ends the app's read loop, which reports the disconnect and brings the
        // dialog back.
        server.close();
        await(() -> connectionDialog() != null);
        assertEquals(R.drawable.wifi_off, backgroundOf(activity.connectionButton));
    }
}
