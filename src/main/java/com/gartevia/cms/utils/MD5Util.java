/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lower-case hex.
 */
package com.gartevia.cms.utils;

import java.security.MessageDigest;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned so -1 prints as ff; %02x pads 0x0a to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest or encoding lookup surface unchecked.
            throw new IllegalStateException(e);
        }
    }
}
