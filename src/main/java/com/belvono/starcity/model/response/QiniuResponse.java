package com.belvono.starcity.model.response;

import java.util.Locale;

public class QiniuResponse {

    private static final String URL = "media.example";

    public String Token;
    public String Bucket;

    /** The system property starcity.media.url, when set, stands for the bucket's host (no trailing slash). */
    public String getUrlPrefix() {
        return System.getProperty("starcity.media.url", String.format(Locale.CHINA, "http://%s.%s", Bucket, URL));
    }

}
