/*
 * Computes the MD5 digest of a byte array as a 32-character lower-case hex string; hash, hashBytes
 * and digest give the same result.
 */
package com.dorlelor.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    /** Lower-case hex MD5 of the bytes. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Masking turns the signed byte into 0 to 255, so %02x gives exactly two digits;
                // byte -1 gives "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(byte[] bytes) {
        return md5(bytes);
    }

    public static String hashBytes(byte[] bytes) {
        return md5(bytes);
    }

    public static String digest(byte[] bytes) {
        return md5(bytes);
    }
}
