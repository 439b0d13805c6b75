/*
 * Robolectric tests drive MainActivity's Bluetooth connection path through shadowed platform
 * classes: the connection dialog's Bluetooth layer, the enable request, picking a bonded device,
 * and a failed auto-connect. Each test sets the shadow adapter's state and then calls launch() to
 * build the activity. Traffic is checked on the shadow socket. The app's output is read as lines
 * that FakeServer.crypt decrypts, and PC messages are fed as encrypted text ending in NUL.
 * Settings live in the static GameState.settings, so the tests set and read them there.
 */
package com.mitetia.mobilegamepad.command.bluetooth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.Emulator_Pro_For_PS2.emulator.R;
import com.mitetia.mobilegamepad.FakeServer;
import com.mitetia.mobilegamepad.GameState;
import com.mitetia.mobilegamepad.MainActivity;
import com.mitetia.mobilegamepad.WifiTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Set;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    /**
     * Address of the one bonded device; the tap test expects the app to store it as the chosen
     * device, and the failure test stores it while it is not bonded.
     */
    static final String PC = "00:11:22:33:44:55";
    MainActivity activity;

    BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Bonds exactly one device, which the Bluetooth list shows by its name "My PC" rather than its
     * address.
     */
    void bondPc() {
        BluetoothDevice pc = ShadowBluetoothDevice.newInstance(PC);
        shadowOf(pc).setName("My PC");
        shadowOf(adapter()).setBondedDevices(Set.of(pc));
    }

    void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiTest.idle();
    }

    /**
     * Needs launch() first; it returns the dialog so tests can find its button and list.
     */
    Dialog openBluetoothLayer() {
        Dialog dialog = WifiTest.connectionDialog();
        dialog.findViewById(R.id.view_connections_button_bluetooth).performClick();
        return dialog;
    }

    @Test
    public void noAdapterIsReported() {
        // With support off, Robolectric's BluetoothAdapter.getDefaultAdapter() returns null, so
        // the app finds no adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        launch();
        openBluetoothLayer();
        WifiTest.idle();
        assertEquals("Bluetooth is not available.", WifiTest.latestAlertMessage());
    }

    @Test
    public void enableRequestAnswerRefillsTheList() {
        shadowOf(adapter()).setEnabled(false);
        launch();
        Dialog dialog = openBluetoothLayer();
        Button close = dialog.findViewById(R.id.view_connections_button_close);
        assertEquals("ENABLE BLUETOOTH", close.getText().toString());
        close.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

        // Enabling and bonding happen only after the request, so the name in the list can only
        // come from a refill on the RESULT_OK answer.
        shadowOf(adapter()).setEnabled(true);
        bondPc();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        ListView list = dialog.findViewById(R.id.view_connections_list_bluetooth);
        assertEquals("My PC", list.getAdapter().getItem(0));
    }

    @Test
    public void tappedDeviceConnectsAndMessagesPassBothWays() throws Exception {
        bondPc();
        launch();
        ListView list = openBluetoothLayer().findViewById(R.id.view_connections_list_bluetooth);
        assertEquals("My PC", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // Advances the main looper's clock by two seconds so delayed main-thread work of the
        // connect can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        WifiTest.await(() -> activity.connection != null && activity.connection.isConnected());
        assertEquals(2, GameState.settings.connectionType);
        assertEquals(PC, GameState.settings.bluetoothDevice);

        // The client's connection holds the shadow socket whose two streams stand for the PC.
        BluetoothConnection link = ((BluetoothClient) activity.connection).getConnection();
        BufferedReader sent = new BufferedReader(new InputStreamReader(shadowOf(link.socket).getOutputStreamSink()));
        // Each command the app sends is one encrypted line; these two are the first after
        // connecting.
        assertEquals("1|5|50:5", FakeServer.crypt(Cipher.DECRYPT_MODE, sent.readLine()));
        assertEquals("1|5|51:1", FakeServer.crypt(Cipher.DECRYPT_MODE, sent.readLine()));

        // Two replies in one write, each ending in NUL: the version, then a volume of 70.
        String fromPc = FakeServer.crypt(Cipher.ENCRYPT_MODE, "1010|1.1.0.0") + "\0" + FakeServer.crypt(Cipher.ENCRYPT_MODE, "200|70") + "\0";
        shadowOf(link.socket).getInputStreamFeeder().write(fromPc.getBytes());
        WifiTest.await(() -> activity.volumeLevel == 70);
        assertNull(WifiTest.latestAlertMessage());

        // A message split over two reads arrives whole; the server closing its end drops the link.
        String volume = FakeServer.crypt(Cipher.ENCRYPT_MODE, "200|40") + "\0";
        // Only the first 5 characters arrive; waiting until none are unread makes the rest come in
        // a separate read.
        shadowOf(link.socket).getInputStreamFeeder().write(volume.substring(0, 5).getBytes());
        WifiTest.await(() -> unread(link) == 0);
        shadowOf(link.socket).getInputStreamFeeder().write(volume.substring(5).getBytes());
        WifiTest.await(() -> activity.volumeLevel == 40);
        WifiTest.await(() -> WifiTest.connectionDialog() == null);
        // Closing the feeder ends the input stream; the next wait expects the link to drop and the
        // dialog to reopen.
        shadowOf(link.socket).getInputStreamFeeder().close();
        WifiTest.await(() -> !activity.connection.isConnected() && WifiTest.connectionDialog() != null);
    }

    /** The bytes that the link's reader has not yet taken. */
    static int unread(BluetoothConnection link) {
        try {
            return link.socket.getInputStream().available();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void failedConnectShowsTheFatalError() throws Exception {
        // The settings below are changed after this activity has started, so only the next
        // launch() starts with them.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The stored device is not bonded, so the auto-connect on the next start fails.
        GameState.settings.connectionType = 2;
        GameState.settings.bluetoothDevice = PC;
        first.pause().stop().destroy();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        WifiTest.await(() -> "Please check that your server application is running.".equals(WifiTest.latestAlertMessage()));
        // After the failure the stored connection type is back to 0.
        assertEquals(0, GameState.settings.connectionType);
    }
}
