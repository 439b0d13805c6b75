/*
 * Accepts only four dot-separated groups of one to three digits, each no more than 255.
 */
package com.mitetia.mobilegamepad.crypto;

/**
 * Checks a dotted IPv4 address such as 192.168.1.20.
 */
public class AddressValidator {

    public static boolean isValid(String address) {
        if (address == null || !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return false;
        }
        // The pattern lets a group such as 999 through, so each group's value is checked; parseInt
        // cannot throw here because each part is one to three digits.
        for (String part : address.split("\\.")) {
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
