package com.belvono.starcity.util;

/**
 * Earlier name of CryptoUtils' hashing.
 */
public class EncryptionUtil {

    public static String md5(String str) {
        return CryptoUtils.md5(str);
    }
}
