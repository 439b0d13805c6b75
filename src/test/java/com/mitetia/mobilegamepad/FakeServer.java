package com.mitetia.mobilegamepad;

import com.mitetia.mobilegamepad.command.connection.Connection;
import com.mitetia.mobilegamepad.crypto.AesCipher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

/**
 * The PC side of the Wi-Fi link for tests: one app on a loopback socket, with the app's own key
 * and IV (read from AesCipher) in a cipher of its own, so it never races the app's shared one.
 */
public class FakeServer implements AutoCloseable {

    final ServerSocket listener;
    final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    volatile Socket socket;

    FakeServer(int port) throws Exception {
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread reader = new Thread(() -> {
            // One app at a time, as long as the listener is open.
            while (!listener.isClosed()) {
                try {
                    socket = listener.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    for (String line; (line = in.readLine()) != null; ) {
                        received.add(crypt(Cipher.DECRYPT_MODE, line));
                    }
                } catch (Exception e) {
                    // Closed by the app or the test.
                }
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, (Key) staticField("secretKey"), (AlgorithmParameterSpec) staticField("ivSpec"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes()));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)));
    }

    private static Object staticField(String name) throws Exception {
        Field field = AesCipher.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** The next command the app sent, or null after 5 s. */
    String next() throws InterruptedException {
        return received.poll(5, TimeUnit.SECONDS);
    }

    void send(String message) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write((crypt(Cipher.ENCRYPT_MODE, message) + "\0").getBytes());
        out.flush();
    }

    @Override
    public void close() throws Exception {
        if (socket != null) {
            socket.close();
        }
        listener.close();
    }
}
