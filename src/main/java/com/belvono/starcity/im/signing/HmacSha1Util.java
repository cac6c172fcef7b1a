/*
 * Computes an HMAC-SHA1 over a byte array and renders bytes as lowercase hex for the request
 * signing in this package.
 */
package com.belvono.starcity.im.signing;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Util {
    static byte[] hmacSha1(String key, byte[] content) throws NoSuchAlgorithmException, InvalidKeyException {
        // The key string's bytes, in the platform default charset, are used directly as the MAC
        // key.
        SecretKeySpec mac_key = new SecretKeySpec(key.getBytes(), "RAW");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(mac_key);

        return mac.doFinal(content);
    }

    static String toHex(byte[] data) {
        StringBuilder digest = new StringBuilder();
        for (byte b : data) {
            // %02x writes each byte as two hex digits, including negative bytes (-1 becomes ff),
            // so a 20-byte SHA1 MAC yields 40 characters.
            digest.append(String.format("%02x", b));
        }
        return digest.toString();
    }

}
