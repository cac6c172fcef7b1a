package com.belvono.starcity.model.response;

import java.util.Locale;

public class QiniuResponse {

    private static final String URL = "media.example";

    public String Token;
    public String Bucket;

    public String getUrlPrefix() {
        return String.format(Locale.CHINA, "http://%s.%s", Bucket, URL);
    }

}
