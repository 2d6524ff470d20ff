/*
 * Hashes a byte array with MessageDigest MD5 and returns the 16-byte digest as 32 lower-case hex
 * characters.
 */
package com.yuntongxun.ecsdk.platformtools;

import java.security.MessageDigest;

/**
 * MD5 of bytes as lower-case hex.
 */
public final class HashUtils {

    public static String hash(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                // The mask turns a signed byte such as -1 into the int 255, which prints as "ff",
                // so each byte always gives exactly two digits.
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
