package com.mitetia.mobilegamepad.command.connection;

/**
 * Events of a Connection. They may arrive on a worker thread.
 */
public interface ConnectionCallback {
    void onConnected();
    void onError(Exception e);
    void onMessage(String message, String from);
    void onDisconnected();
}
