/*
 * Checks rules that other Wi-Fi code depends on without opening a socket: address validation,
 * command framing and dropping, the minimum server version, and the connection info duration.
 * RecordingConnection captures what is sent and what errors are reported.
 */
package com.mitetia.mobilegamepad;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.command.CommandQueue;
import com.mitetia.mobilegamepad.command.connection.Connection;
import com.mitetia.mobilegamepad.command.connection.ConnectionCallback;
import com.mitetia.mobilegamepad.crypto.AddressValidator;
import com.mitetia.mobilegamepad.server.ServerProtocol;
import com.mitetia.mobilegamepad.settings.Action;
import com.mitetia.mobilegamepad.settings.DataType;
import com.mitetia.mobilegamepad.settings.ServerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The rules the Wi-Fi jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** A link that records what is sent and what errors are reported on it. */
    public static class RecordingConnection extends Connection implements ConnectionCallback {
        public final List<String> sent = new ArrayList<>();
        final List<Exception> errors = new ArrayList<>();

        /**
         * Starts connected and as its own callback, so send records at once and getErrorListener
         * hands errors to onError.
         */
        public RecordingConnection() {
            connected = true;
            callback = this;
        }

        public void connect() {}
        public void disconnect() { connected = false; }
        public void send(String message) { sent.add(message); }
        public void onConnected() {}
        public void onError(Exception e) { errors.add(e); }
        public void onMessage(String message, String from) {}
        public void onDisconnected() {}
    }

    @Test
    public void addressValidatorTakesDottedIpv4Only() {
        assertTrue(AddressValidator.isValid("127.0.0.1"));
        assertTrue(AddressValidator.isValid("255.255.255.255"));
        // Each of these is rejected: null, empty, a group over 255, three groups, five groups,
        // letters, an empty group, and a leading space, which matches() does not allow.
        for (String bad : new String[] {null, "", "256.1.1.1", "1.2.3", "1.2.3.4.5", "a.b.c.d", "1..2.3", " 1.2.3.4"}) {
            assertFalse(bad, AddressValidator.isValid(bad));
        }
    }

    @Test
    public void commandQueueFramesWithOrdinalsAndDropsWhileDisconnected() {
        RecordingConnection link = new RecordingConnection();
        CommandQueue queue = new CommandQueue();
        // Sent before any connection is set, so it is dropped.
        queue.send(Action.set, DataType.keysData, "7:0");
        queue.setConnection(link);
        // Framed as action ordinal, data type ordinal and payload joined by |, giving 1|1|0:1:2.
        queue.send(Action.set, DataType.mouseData, "0:1:2");
        link.connected = false;
        // Dropped because the link reports itself as disconnected.
        queue.send(Action.set, DataType.keysData, "7:1");
        link.connected = true;
        // Framed as 0|5|100, the second expected entry.
        queue.requestGeneralData();
        assertEquals(List.of("1|1|0:1:2", "0|5|100"), link.sent);
    }

    @Test
    public void serverVersionRule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecordingConnection link = new RecordingConnection();
        activity.connection = link;

        new ServerProtocol(activity).handleMessage("1010|1.1.0.0");
        new ServerProtocol(activity).handleMessage("1010|1.2.0.0");
        assertTrue(link.errors.isEmpty());

        new ServerProtocol(activity).handleMessage("1010|1.0.9.9");
        // A first message that is not the version counts as version 0.
        new ServerProtocol(activity).handleMessage("200|30");
        // Two errors are expected: one for the old version and one for the volume message, which
        // is taken as version 0.
        assertEquals(2, link.errors.size());
        for (Exception e : link.errors) {
            assertTrue(((ServerException) e).getFatal());
        }
        // The volume value 30 is still applied after the error.
        assertEquals(30, activity.volumeLevel);
    }

    @Test
    public void connectionInfoShowsDurationAsHms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.connection = new RecordingConnection();
        // 3725 s is 1 h, 2 min and 5 s, shown without zero padding as 1:2:5.
        GameState.connectedAt = System.currentTimeMillis() - 3725_000L;
        new ConnectionInfoDialog(activity).show();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Duration 1:2:5", ((TextView) info.findViewById(R.id.view_connection_info_detials_text_time)).getText().toString());
        // With a RecordingConnection the dialog shows the Bluetooth label; WifiTest sees the Wi-Fi
        // label over a real WifiConnection.
        assertEquals("Bluetooth Connection", ((TextView) info.findViewById(R.id.view_connection_info_detials_text_connection)).getText().toString());
    }
}
