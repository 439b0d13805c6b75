package com.mitetia.mobilegamepad.command.wifi;

import com.mitetia.mobilegamepad.command.connection.Connection;
import com.mitetia.mobilegamepad.settings.ServerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TCP link to the server on PORT. Connecting and reading run on their own thread, and writes
 * on a single writer thread, so no socket work happens on the UI thread. Replies are
 * NUL-terminated, as on the Bluetooth link.
 */
public class WifiConnection extends Connection implements Runnable {

    public static final int PORT = 7777;
    private static final int CONNECT_TIMEOUT = 5000;

    private final String serverIp;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private Socket socket;

    public WifiConnection(String ip) {
        serverIp = ip;
    }

    public String getServerIp() {
        return serverIp;
    }

    @Override
    public void connect() {
        new Thread(this).start();
    }

    /**
     * A failed connect reports onDisconnected, then a fatal error, as ClientListener does. Once
     * connected, the loop reads until the socket closes, which reports onDisconnected.
     */
    @Override
    public void run() {
        InputStream in;
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(serverIp, PORT), CONNECT_TIMEOUT);
            in = socket.getInputStream();
        } catch (IOException e) {
            connected = false;
            if (callback != null) {
                callback.onDisconnected();
                callback.onError(new ServerException("Please check that your server application is running.", true));
            }
            return;
        }

        connected = true;
        if (callback != null) {
            callback.onConnected();
        }

        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = in.read()) != -1) {
                if (b != 0) {
                    message.write(b);
                    continue;
                }
                String decoded = codec.decrypt(message.toString());
                message.reset();
                // Messages the codec cannot decode are dropped.
                if (decoded != null && callback != null) {
                    callback.onMessage(decoded, serverIp);
                }
            }
        } catch (IOException e) {
            // Closing the socket ends the loop.
        }

        connected = false;
        writer.shutdown();
        if (callback != null) {
            callback.onDisconnected();
        }
    }

    /**
     * Messages sent while disconnected are dropped.
     */
    @Override
    public void send(String message) {
        if (!connected) {
            return;
        }
        final byte[] encoded = codec.encrypt(message).getBytes();
        writer.execute(() -> {
            try {
                socket.getOutputStream().write(encoded);
            } catch (IOException e) {
                disconnect();
            }
        });
    }

    @Override
    public void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // Already closed.
            }
        }
    }
}
