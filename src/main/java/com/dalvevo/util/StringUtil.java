/*
 * A hashing helper.
 */
package com.dalvevo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /** The MD5 digest of the UTF-8 bytes, as upper-case hex. */
    public static String getMD5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X pads each byte to two hex digits, and a negative byte is printed unsigned:
                // -1 prints as "FF". A 16-byte digest therefore gives a 32-character string.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only wraps the checked
            // exception. A null source fails earlier, at getBytes.
            throw new IllegalStateException(e);
        }
    }
}
