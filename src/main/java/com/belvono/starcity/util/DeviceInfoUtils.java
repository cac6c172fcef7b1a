/*
 * Produces device identifiers and fills URL templates. getDeviceId combines hashes of the
 * telephony device id and ANDROID_ID into a dash-grouped hex string through toHexGroups.
 * replacePlaceholders swaps fixed __NAME__ tokens in a URL for hashed or raw IMEI, IP, MAC and
 * ANDROID_ID values read through TelephonyManager, Settings.Secure and NetworkInfoUtils, then
 * URL-decodes the result.
 */
package com.belvono.starcity.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;

public class DeviceInfoUtils {

    // Telephony device id and android_id based device id, falling back to android_id
    public static String getDeviceId(Context context) {
        String deviceId = buildDeviceId(context);
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    // Use telephony device id and android_id to build a unique device id
    private static String buildDeviceId(Context context) {
        // A failing or null lookup leaves a fixed placeholder string, so both hashes are still
        // computed. The result is the ANDROID_ID hash groups, a dash, then the telephony hash
        // groups, and the constant below is returned only if formatting throws.
        String TelephonyDeviceId = "NoTelephonyId";
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            TelephonyDeviceId = TelephonyMgr.getDeviceId();
            if (TelephonyDeviceId == null) {
                TelephonyDeviceId = "NoTelephonyId";
            }
        } catch (Exception e) {
        }

        String androidId = "NoAndroidId";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "NoAndroidId";
            }
        } catch (Exception e) {
        }

        String deviceUniqueId = "0000-0000-1111-1111";
        try {
            deviceUniqueId = toHexGroups(androidId.hashCode()) + "-" + toHexGroups(TelephonyDeviceId.hashCode());
        } catch (Exception e) {
        }

        return deviceUniqueId;
    }

    /**
     * Left-pads the int's hex to eight digits and inserts a dash every four digits counting from
     * the right. For example, 255 gives 000000ff, then 0000-00ff; -1 gives ffff-ffff, because
     * negatives print as their 32-bit two's-complement hex.
     */
    public static String toHexGroups(int value) {
        String intHex = "";
        String resultHex = Integer.toHexString(value);

        char[] temp = new char[8 - resultHex.length()];
        Arrays.fill(temp, '0');
        resultHex = new String(temp) + resultHex;
        int j = resultHex.length() - 1;
        int groupsOfFour = 0;
        // Prepends one character per step and a dash after the fourth and eighth characters, so
        // the leading dash added at i = 0 is stripped below.
        for (int i = j; i >= 0; --i) {
            ++groupsOfFour;
            intHex = resultHex.substring(i, i + 1) + intHex;
            if (groupsOfFour == 4) {
                intHex = "-" + intHex;
                groupsOfFour = 0;
            }
        }
        if (intHex.startsWith("-")) {
            intHex = intHex.substring(1, intHex.length());
        }
        return intHex;
    }

    /**
     * Tokens whose value is unavailable or empty stay in place. The hashes differ in case: md5
     * returns uppercase hex, which IMEI and ANDROID_ID keep, while both MAC hashes are lowercased.
     */
    public static String replacePlaceholders(Context context, String url) {
        String res = url;

        res = res.replace("__APP__", "YOUR_APP_ID");
        res = res.replace("__OS__", String.valueOf(0));

        // IMEI:  TelephonyManager.getDeviceId()
        String IMEICode = null;
        try {
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing phone-state permission leaves the IMEI empty, so the token stays in the URL.
            IMEICode = TelephonyMgr.getDeviceId();
        } catch (Exception e) {
        }
        Log.e("url", "IMEI: " + IMEICode);
        if (!TextUtils.isEmpty(IMEICode)) {
            IMEICode = IMEICode.toLowerCase();
            res = res.replace("__IMEI__", UrlHelper.md5(IMEICode));
        }

        String IPCode = NetworkInfoUtils.getIpAddress(context);
        Log.e("url", "IP: " + IPCode);
        if (!TextUtils.isEmpty(IPCode)) {
            res = res.replace("__IP__", IPCode);
        }

        String MacCode = NetworkInfoUtils.getMacAddress(context);
        Log.e("url", "MAC: " + MacCode);
        if (!TextUtils.isEmpty(MacCode)) {
            String MacCode1 = MacCode.replace(":", "");
            Log.e("url", "MAC1: " + MacCode1);
            // __MAC1__ gets the hash of the uppercased MAC with its colons, and __MAC__ the hash
            // of the uppercased MAC without them.
            res = res.replace("__MAC1__", UrlHelper.md5(MacCode.toUpperCase()).toLowerCase())
                    .replace("__MAC__", UrlHelper.md5(MacCode1.toUpperCase()).toLowerCase());
        }

        // ANDROID_ID is a secure setting.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("url", "android Id: " + androidId);
        if (!TextUtils.isEmpty(androidId)) {
            res = res.replace("__ANDROIDID__", UrlHelper.md5(androidId))
                    .replace("__ANDROIDID1__", androidId);
        }

        try {
            // Decoding runs after substitution, so percent escapes anywhere in the URL are decoded
            // and '+' becomes a space. On an encoding error the undecoded string is returned.
            res = URLDecoder.decode(res, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return res;
    }
}
