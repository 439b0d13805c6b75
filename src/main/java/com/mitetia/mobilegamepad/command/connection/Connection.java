package com.mitetia.mobilegamepad.command.connection;

import com.mitetia.mobilegamepad.crypto.AesCipher;

/**
 * A link to the PC server. Messages pass through codec in both directions, and events go to
 * callback.
 */
public abstract class Connection {

    /**
     * The server decodes with the same key.
     */
    public static final String KEY = "MobileGamepadKey";

    public ConnectionCallback callback;
    public volatile boolean connected;
    public AesCipher codec = new AesCipher(KEY);

    public void setCallback(ConnectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Errors found outside the link, such as an old server version, are reported here.
     */
    public ConnectionCallback getErrorListener() {
        return callback;
    }

    public boolean isConnected() {
        return connected;
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract void send(String message);
}
