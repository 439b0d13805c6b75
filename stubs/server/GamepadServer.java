/*
 * Stand-in for the PC-side gamepad server (a host program that is not part of this project).
 * It listens on loopback on WifiConnection's port, sends its version first, and prints every
 * command the app sends. It answers the game-list request with the game names given on its
 * command line, keeps a volume level that "200:+n" / "200:-n" move, and reports it back.
 * Both directions use the app's AES scheme and key (crypto/AesCipher, Connection.KEY); replies
 * are NUL-terminated.
 *
 * Run: java stubs/server/GamepadServer.java [--port N] [--version V] [game ...]
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GamepadServer {

    static final String KEY = "MobileGamepadKey";
    static final byte[] IV = {0x4d, 0x30, (byte) 0xff, (byte) 0x8a, 0x33, 0x12, (byte) 0xaf,
            (byte) 0x8a, (byte) 0xff, (byte) 0xda, (byte) 0xf1, (byte) 0x8a, 0x53, 0x71, (byte) 0xad,
            (byte) 0xa0};

    final SecretKeySpec key;
    final String version;
    final List<String> games;
    int volume = 50;

    GamepadServer(String version, List<String> games) throws Exception {
        // The key is the first 16 bytes of the Base64 text of the key's MD5 digest.
        byte[] digest = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        byte[] encoded = Base64.getEncoder().encode(digest);
        byte[] keyBytes = new byte[digest.length];
        System.arraycopy(encoded, 0, keyBytes, 0, keyBytes.length);
        this.key = new SecretKeySpec(keyBytes, "AES");
        this.version = version;
        this.games = games;
    }

    String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(IV));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    void reply(OutputStream out, String message) throws Exception {
        out.write((crypt(Cipher.ENCRYPT_MODE, message) + "\0").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        System.out.println("sent " + message);
    }

    /** Serves one app until it disconnects. Each command from the app is one Base64 line. */
    void serve(Socket socket) throws Exception {
        OutputStream out = socket.getOutputStream();
        reply(out, "1010|" + version);
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isEmpty()) {
                continue;
            }
            String command = crypt(Cipher.DECRYPT_MODE, line);
            System.out.println(command);
            String[] parts = command.split("[|]", 3);
            if (parts.length < 3) {
                continue;
            }
            String body = parts[2];
            if (body.equals("100")) {
                reply(out, games.isEmpty() ? "100" : "100|" + String.join(":", games));
            } else if (body.startsWith("200:")) {
                volume = Math.max(0, Math.min(100, volume + Integer.parseInt(body.substring(4).replace("+", ""))));
                reply(out, "200|" + volume);
            } else if (body.startsWith("100:")) {
                int index = Integer.parseInt(body.substring(4));
                System.out.println("picked " + (index < games.size() ? games.get(index) : "game " + index));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 7777;
        String version = "1.1.0.0";
        List<String> games = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[++i]);
            } else if (args[i].equals("--version")) {
                version = args[++i];
            } else {
                games.add(args[i]);
            }
        }
        GamepadServer server = new GamepadServer(version, games);
        try (ServerSocket listener = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("listening on 127.0.0.1:" + port);
            while (true) {
                try (Socket socket = listener.accept()) {
                    System.out.println("app connected");
                    server.serve(socket);
                } catch (IOException e) {
                    System.out.println("app link lost: " + e.getMessage());
                }
                System.out.println("app disconnected");
            }
        }
    }
}
