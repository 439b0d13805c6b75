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
        server = new FakeServer(WifiConnection.PORT);
    }

    @After
    public void stopAll() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, failing after 5 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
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
    static Dialog connectionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.view_connections_button_close) != null) {
                return dialog;
            }
        }
        return null;
    }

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
        assertEquals("Loading, Please Wait...", ((TextView) connectionDialog().findViewById(R.id.view_connections_text_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("1|5|50:5", server.next());
        assertEquals("1|5|51:1", server.next());
        await(() -> !activity.resultRouter.isShowing());
        server.send("1010|1.1.0.0");
    }

    int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    String latestAlertMessage() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void typedAddressConnectsAndIsKept() throws Exception {
        connect();
        assertTrue(activity.connection.isConnected());
        assertEquals(R.drawable.wifi_on, backgroundOf(activity.connectionButton));
        assertEquals(1, GameState.settings.connectionType);
        assertEquals("127.0.0.1", GameState.settings.serverIp);
    }

    @Test
    public void badAddressOrNoServerShowsTheError() throws Exception {
        launch();
        typeAddressAndConnect("300.1.1.1");
        idle();
        assertEquals("Invalid IP Address", latestAlertMessage());

        server.close();
        typeAddressAndConnect("127.0.0.1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        await(() -> "Please check that your server application is running.".equals(latestAlertMessage()));
        Dialog dialog = connectionDialog();
        assertEquals("Connections", ((TextView) dialog.findViewById(R.id.view_connections_text_title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.view_connections_button_close).isEnabled());
    }
}
