/*
 * Hashes a byte array with the platform MD5 digest and writes the 16-byte result as 32 hex
 * characters, two per byte.
 */
package com.tencent.qcloud.tim.uikit.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex, e.g. for request signatures. */
public final class MD5Utils {
    private MD5Utils() {
    }

    public static String getMD5String(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The shift and the 0xF mask take the high nibble, then the low one, and drop the
                // sign bits of a negative byte; byte 0xA5 gives "a" then "5".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
