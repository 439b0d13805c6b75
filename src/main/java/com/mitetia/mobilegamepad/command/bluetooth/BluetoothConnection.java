/*
 * Wraps the default Bluetooth adapter and one RFCOMM socket to a bonded device chosen by address.
 * Callers set the address and a listener, then call connect(). connect() hands the work to
 * ConnectTask, which fills socket, starts the read loop and reports to the listener. The
 * bonded-device list is cached on the first lookup and refreshed only by loadBondedDevices().
 * Turning Bluetooth on goes through an activity result that the host activity has to forward to
 * onActivityResult.
 */
package com.mitetia.mobilegamepad.command.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.util.Log;

import com.mitetia.mobilegamepad.settings.ServerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public class BluetoothConnection {

    private final String tag = "BLUETOOTH";
    private final int invalidId = -1;
    private final int defaultState = 0;
    /**
     * Tags the enable request, so onActivityResult can pick out its result.
     */
    private final int requestCode = 10024;
    private Activity activity;
    BluetoothSocket socket;
    private EnableRequestCallback enableCallback;
    BluetoothAdapter adapter;
    BluetoothListener listener;
    private ArrayList devices;
    /**
     * Service UUID the remote server has to register; createRfcommSocketToServiceRecord finds the
     * service through it.
     */
    UUID sppUuid = UUID.fromString("a6cf35f0-b93a-11de-8a39-08002009c666");
    String address;

    public BluetoothConnection(Activity activity) {
        this.activity = activity;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }


    /**
     * Searches the cached bonded devices one by one for an exact address match. Returns null when
     * there is no adapter or no match.
     */
    final BluetoothDevice findDevice(String address) {

        if (devices == null) {
            loadBondedDevices();
        }

        if (devices == null) {
            return null;
        }

        BluetoothDevice device = null;

        for (int i = 0; i < devices.size(); i++) {
            if (((BluetoothDevice) devices.get(i)).getAddress().equals(address)) {
                device = (BluetoothDevice) devices.get(i);
                break;
            }
        }

        return device;
    }

    /**
     * Results for other request codes are ignored, so the host activity may forward all of its
     * results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            boolean enabled = resultCode == Activity.RESULT_OK;
            if (enableCallback != null) {
                enableCallback.onEnableResult(enabled);
            }
        }
    }

    public void setListener(BluetoothListener listener) {
        this.listener = listener;
    }

    /**
     * When Bluetooth is already on, no intent is started and the callback is neither stored nor
     * called.
     */
    public void requestEnable(EnableRequestCallback callback){

        if (!adapter.isEnabled()){
            this.enableCallback = callback;
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, requestCode);
        }

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isConnected() {
        if (socket != null) {
            return socket.isConnected();
        }
        return false;
    }

    public void send(String message) {

        if (socket != null) {
            if (socket.isConnected()) {
                try {
                    // Writes the string's default-charset bytes with nothing added after them; a
                    // failed write is only logged.
                    socket.getOutputStream().write(message.getBytes());
                } catch (IOException ex) {
                    Log.d("BLUETOOTH_COMMS", ex.getMessage());
                }
            }
        }

    }

    public boolean hasAdapter(){
        return adapter!=null;
    }

    public boolean isEnabled(){
        return adapter == null ? false : adapter.isEnabled();
    }

    public String getAddress() {
        return address;
    }

    public ArrayList loadBondedDevices() {

        if (adapter == null) {
            return null;
        }

        // Each call replaces the cache, so a device paired later is found only after this runs
        // again.
        devices = new ArrayList();
        Iterator it = adapter.getBondedDevices().iterator();

        while (it.hasNext()) {
            devices.add((BluetoothDevice) it.next());
        }

        return devices;
    }


    public void connect() {

        if (adapter == null) {
            if (listener != null) {
                listener.onError(new ServerException("Empty BluetoothAdapter", false));
            }
            return;
        }

        // Opening the socket blocks, so the work runs on the AsyncTask's background thread, and
        // the results arrive on the UI thread.
        new ConnectTask(this).execute();

    }

    public void disconnect() {

        if (socket != null) {
            try {
                // After a close, the read thread's blocked read also fails and reports
                // onDisconnected and onError, so the listener can hear of one disconnect twice.
                socket.close();
                if (listener != null) {
                    listener.onDisconnected("disconnected");
                }
            } catch (IOException ex) {
                Log.d("BLUETOOTH", ex.getMessage());
            }
        }

    }


}
