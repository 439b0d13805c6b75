/*
 * Events that a BluetoothConnection and its tasks report to their owner.
 */
package com.mitetia.mobilegamepad.command.bluetooth;

public interface BluetoothListener {
    void onMessage(String message);
    void onError(Exception e);
    void onDisconnected(String message);
    void onConnected();
}
