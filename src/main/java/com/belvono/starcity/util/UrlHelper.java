/*
 * Helpers for MD5 hex hashing, for turning file or content Uri values into scheme-prefixed path
 * strings, and for rewriting matching live or planet page URLs to the starcity scheme.
 */
package com.belvono.starcity.util;

import android.net.Uri;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlHelper {

    public static final String FILE_SCHEME = "file";
    public static final String CONTENT_SCHEME = "content";

    public static String md5Upper(String str) {
        String res = md5(str);
        if (!TextUtils.isEmpty(res)) {
            res = res.toUpperCase();
        } else {
            res = "";
        }

        return res;
    }

    /**
     * Produces 32 uppercase hex digits, two per digest byte, with a leading zero for byte values
     * below 0x10. The bytes come from the platform default charset, and a missing MD5 provider
     * yields an empty string.
     */
    public static String md5(String str) {
        String res = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            byte b[] = md.digest();
            StringBuilder buf = new StringBuilder();
            for (byte aB : b) {
                if ((aB & 0xff) < 0x10) {
                    buf.append("0").append(Integer.toHexString(aB & 0xff));
                } else {
                    buf.append(Integer.toHexString(aB & 0xff));
                }
            }

            res = buf.toString();
            res = res.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String uriToPath(Uri uri) {
        String res = null;
        String scheme = uri.getScheme();
        // Schemes other than file and content return null; content paths get a media segment
        // inserted after the scheme.
        switch (scheme) {
            case FILE_SCHEME:
                res = scheme + "://" + uri.getPath();
                break;
            case CONTENT_SCHEME:
                res = scheme + "://media" + uri.getPath();
                break;
        }

        return res;
    }

     public static String toStarcityScheme(String url) {
        // matches requires the whole URL to fit: the app host, then /live/ or /planet/, an
        // optional run of digits and a trailing slash. For example, an https URL ending /live/12/
        // comes back with https replaced by starcity, and a non-matching or malformed URL is
        // returned unchanged.
        Pattern pattern = Pattern.compile(".*app-host\\.example/(live|planet)/(\\d*)/");
        Matcher matcher = pattern.matcher(url);
        if (matcher.matches()) {
            String res = url;
            try {
                URL targetUrl = new URL(url);
                String currentHttpScheme = targetUrl.getProtocol();
                res = res.replace(currentHttpScheme, "starcity");
                return res;
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            }
        }
        return url;
    }
}
