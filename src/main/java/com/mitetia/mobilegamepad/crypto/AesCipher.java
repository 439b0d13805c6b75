/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. The constructor calls setKey, which derives a 16-byte key from the given string
 * and creates the cipher and IV spec. encrypt and decrypt re-initialise that cipher on every call.
 * The key, IV spec and cipher are static, so every instance shares them and the latest setKey
 * applies to all.
 */
package com.mitetia.mobilegamepad.crypto;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    private static SecretKey secretKey;
    private static IvParameterSpec ivSpec;
    private int base64Flags = Base64.DEFAULT;
    private static String charsetName = "UTF8";
    private static String transformation = "AES/CBC/PKCS5Padding";
    private static String algorithmName = "AES";
    /**
     * A fixed 16-byte IV, used for every encryption and decryption.
     */
    private static byte[] iv = {0x4d, 0x30, (byte) 0xff, (byte) 0x8a, 0x33, 0x12, (byte) 0xaf,
            (byte) 0x8a, (byte) 0xff, (byte) 0xda, (byte) 0xf1, (byte) 0x8a, 0x53, 0x71, (byte) 0xad,
            (byte) 0xa0};
    private static String digestAlgorithm = "MD5";
    private static String logTag = "CIPHERCLASS";


    private static Cipher cipher;


    public AesCipher(String secretKeyStr) {
        setKey(secretKeyStr);
    }

    private byte[] deriveKey(String secretKeyStr) {
        try {
            // MD5 yields 16 bytes, whose Base64 form is 24 characters. The loop keeps the first 16
            // encoded characters in the digest array, so the key is 16 ASCII bytes, which makes it
            // an AES-128 key.
            byte[] digestOfPassword = MessageDigest.getInstance(digestAlgorithm).digest(
                    secretKeyStr.getBytes(charsetName));
            byte[] encodePassword = Base64.encode(digestOfPassword, base64Flags);
            for (int i = 0; i < digestOfPassword.length; i++) {
                digestOfPassword[i] = encodePassword[i];
            }
            return digestOfPassword;
        } catch (Exception e) {
            Log.e(logTag, "error", e);
        }
        // Returns null, after logging, when hashing or encoding fails.
        return null;

    }

    public void setKey(String key) {
        byte[] keyBytes = deriveKey(key);

        try {
            cipher = Cipher.getInstance(transformation);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
        secretKey = new SecretKeySpec(keyBytes, algorithmName);
        ivSpec = new IvParameterSpec(iv);
    }

    public String encrypt(String inputText) {
        try {
            // Init runs on every call, so the shared cipher starts fresh in the requested mode.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
            return null;
        }
        // The text is encoded with the platform default charset, not charsetName.
        byte[] plainTextBytes = inputText.getBytes();
        byte[] buf = null;
        String base64 = null;
        try {
            buf = cipher.doFinal(plainTextBytes);
            // Base64.DEFAULT wraps long output with line breaks and ends it with a newline. If
            // doFinal fails, the error is logged and null is returned.
            base64 = Base64.encodeToString(buf, base64Flags);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }

        return base64;
    }

    public String decrypt(String encryptedText) {
        try {
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
            return null;
        }
        // Decoding sits outside the try, so invalid Base64 throws to the caller instead of
        // returning null.
        byte[] plainText = Base64.decode(encryptedText, base64Flags);
        byte[] buf = null;
        String res = null;
        try {
            buf = cipher.doFinal(plainText);
            // Decodes with the platform default charset. A failure in doFinal is logged and gives
            // null.
            res = new String(buf);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage());
        }
        return res;

    }
}
