// Stand-in for the AMap web services that the AMap SDKs ask (reverse geocode, place search): the
// questions go to the app's stand-in server instead (stubs/server PlaceApi), at the site named by
// the setting starcity.site.url, under api/amap/. Answers come back on the main thread.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** AMap's result codes: success, and a failed connection. */
    public static final int CODE_OK = 1000;
    public static final int CODE_CONNECTION = 1802;

    public interface Answer {
        void onAnswer(JsonObject answer, int code);
    }

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "amap-standin");
        t.setDaemon(true);
        return t;
    });

    private StandInServer() {
    }

    /** Asks api/amap/{path} with the query parameters; the answer (null on failure) comes on the main thread. */
    public static void ask(String path, Map<String, String> params, Answer answer) {
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            JsonObject json = null;
            int code = CODE_OK;
            try {
                json = get(path, params);
            } catch (IOException | RuntimeException e) {
                code = CODE_CONNECTION;
            }
            final JsonObject result = json;
            final int resultCode = code;
            main.post(() -> answer.onAnswer(result, resultCode));
        });
    }

    static JsonObject get(String path, Map<String, String> params) throws IOException {
        StringBuilder url = new StringBuilder(System.getProperty("starcity.site.url", "https://webapp.example/"))
                .append("api/amap/").append(path);
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) continue;
            url.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            sep = '&';
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new JsonParser().parse(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            conn.disconnect();
        }
    }

    public static String location(LatLonPoint point) {
        return point.getLongitude() + "," + point.getLatitude();
    }

    public static LatLonPoint point(String lonLat) {
        String[] parts = lonLat.split(",");
        return new LatLonPoint(Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
    }

    public static String str(JsonObject json, String name) {
        return json.has(name) && json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : null;
    }
}
