/*
 * Receives whether the user accepted the system request to turn Bluetooth on.
 */
package com.mitetia.mobilegamepad.command.bluetooth;

public interface EnableRequestCallback {
    void onEnableResult(boolean enabled);
}
