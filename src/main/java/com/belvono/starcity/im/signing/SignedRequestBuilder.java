/*
 * Builds signed request strings of three kinds, which differ only in the type label mixed into the
 * signature. buildRequest pads the uid, salt, time and expiry into fixed-width strings.
 * computeSignature concatenates them with the type, appId and session id and signs the result with
 * HMAC-SHA1 keyed by appKey. The hex signature is then prefixed with "004" and followed by appId
 * and the padded fields.
 */
package com.belvono.starcity.im.signing;

import java.io.ByteArrayOutputStream;

public class SignedRequestBuilder {

    private static final String apssType = "APSS";
    private static final String arsType = "ARS";
    private static final String acsType = "ACS";

    public static String buildApss(String appId, String appKey, String sessionId, int uid, int salt, long time, int seconds) throws Exception {
        return buildRequest(appId, appKey, sessionId, uid, salt, time, seconds, apssType);
    }

    public static String buildArs(String appId, String appKey, String sessionId, int uid, int salt, long time, int seconds) throws Exception {
        return buildRequest(appId, appKey, sessionId, uid, salt, time, seconds, arsType);
    }

    public static String buildAcs(String appId, String appKey, String sessionId, int uid, int salt, long time, int seconds) throws Exception {
        return buildRequest(appId, appKey, sessionId, uid, salt, time, seconds, acsType);
    }

    private static String buildRequest(String appId, String appKey, String sessId, int uid, int salt, long current, int expire, String type) throws Exception
    {
        // fixed-width fields: 10 decimal digits or 8 hex digits, left-padded with zeros
        String uidStr = ("0000000000" + Integer.toString(uid)).substring(Integer.toString(uid).length());
        // Integer.toHexString treats a negative salt as unsigned and never exceeds 8 digits. For
        // example, salt 255 gives "ff", padded to "000000ff".
        String saltStr = ("00000000" + Integer.toHexString(salt)).substring(Integer.toHexString(salt).length());

        // Masking keeps the low 32 bits as an unsigned value of at most 4294967295, which fits in
        // 10 digits. For example, current 4294967296 becomes 0.
        long t = 0xffffffffL & current;
        String timeStr = ("0000000000" + Long.toString(t)).substring(Long.toString(t).length());
        String expireStr = ("0000000000" + Integer.toString(expire)).substring(Integer.toString(expire).length());
        // The time string goes into the signature only; the returned string does not include it.
        String hashStr = computeSignature(appId, appKey, sessId, uidStr, saltStr, timeStr, expireStr, type);

        // The result is "004", the 40-character hex signature, appId, then 10 uid digits, 8 salt
        // hex digits and 10 expiry digits.
        return String.format("%s%s%s%s%s%s", "004", hashStr, appId, uidStr, saltStr, expireStr);
    }

    private static String computeSignature(String appId, String appKey, String sessId, String uid, String salt, String current, String expire, String type) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The MAC covers type, appId, uid, salt, session id, time and expiry joined in this order
        // with no separators; changing the order changes the signature.
        baos.write(type.getBytes());
        baos.write(appId.getBytes());
        baos.write(uid.getBytes());
        baos.write(salt.getBytes());
        baos.write(sessId.getBytes());
        baos.write(current.getBytes());
        baos.write(expire.getBytes());

        return HmacSha1Util.toHex(HmacSha1Util.hmacSha1(appKey, baos.toByteArray()));
    }
}
