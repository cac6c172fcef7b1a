/*
 * Encrypts strings with AES-CBC under a key decoded from a hex constant, prefixing a fresh random
 * IV to the ciphertext. encryptToBase64 first appends the reversed string, then Base64-encodes the
 * encrypted bytes on one line. Also provides hex decoding and an uppercase hex MD5 digest.
 */
package com.belvono.starcity.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * Decoded by hexToBytes. encrypt keeps at most the first 32 bytes. AES accepts only 16-, 24-
     * or 32-byte keys; any other length makes cipher init throw.
     */
    final static String KEY_HEX = "YOUR_AES_KEY_HEX";

    public static byte[] encrypt(String str) throws Exception {
        byte[] keyBytes = hexToBytes(KEY_HEX);
        byte[] origKey = new byte[Math.min(keyBytes.length, 32)];
        System.arraycopy(keyBytes, 0, origKey, 0, origKey.length);

        // A new 16-byte IV is drawn on every call, so equal inputs encrypt differently. The output
        // is IV followed by ciphertext, so a reader takes the first 16 bytes as the IV. For
        // example, a 5-byte input pads to 16 bytes of ciphertext, giving 32 bytes in total.
        Random r = new SecureRandom();
        byte origIv[] = new byte[16];
        r.nextBytes(origIv);
        SecretKeySpec skeySpec = new SecretKeySpec(origKey, "AES");
        IvParameterSpec iv = new IvParameterSpec(origIv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, skeySpec, iv);
        byte encrypted[] = cipher.doFinal(str.getBytes("UTF-8"));
        byte finalEnc[] = new byte[origIv.length + encrypted.length];
        System.arraycopy(origIv, 0, finalEnc, 0, origIv.length);
        System.arraycopy(encrypted, 0, finalEnc, origIv.length, encrypted.length);
        return finalEnc;
    }

    /**
     * Each pair of hex characters becomes one byte; for example "7f" gives 7×16 + 15 = 127. An
     * odd-length string makes charAt(i + 1) throw StringIndexOutOfBoundsException.
     */
    public static byte[] hexToBytes(String hexdump) {
        int len = hexdump.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexdump.charAt(i), 16) << 4)
                    + Character.digit(hexdump.charAt(i + 1), 16));
        }
        return data;
    }

    public static String encryptToBase64(String str) throws Exception {
        // For example, "abc" becomes "abccba" before encryption.
        StringBuilder sb = new StringBuilder(str);
        String revertStr = sb.reverse().toString();
        String newStr = String.format("%s%s", str, revertStr);
        return Base64.encodeToString(encrypt(newStr), Base64.NO_WRAP);
    }

    /**
     * getBytes() uses the platform default charset. Bytes below 0x10 get a leading zero, so the
     * result is always 32 uppercase hex characters. Returns "" if MD5 is unavailable.
     */
    public static String md5(String str) {
        String retval = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());

            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if ((b & 0xFF) < 0x10) {
                    sb.append("0").append(Integer.toHexString(b & 0xFF));
                } else {
                    sb.append(Integer.toHexString(b & 0xFF));
                }
            }

            retval = sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return retval;
    }
}
