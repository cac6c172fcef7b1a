// Part of the stand-in for the IM SDK: plain HTTP calls on a worker thread.
package im.actor.runtime;

import im.actor.runtime.http.HTTPError;
import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRuntimeProvider implements HttpRuntime {

    @Override
    public Promise<HTTPResponse> getMethod(String url, int startOffset, int size, int totalSize) {
        return call(url, "GET", "bytes=" + startOffset + "-" + (startOffset + size - 1), null);
    }

    @Override
    public Promise<HTTPResponse> putMethod(String url, byte[] contents) {
        return call(url, "PUT", null, contents);
    }

    @Override
    public Promise<HTTPResponse> getQiniuToken(String url, String key) {
        return call(url + (url.contains("?") ? "&" : "?") + "key=" + key, "GET", null, null);
    }

    private static Promise<HTTPResponse> call(String url, String method, String range, byte[] body) {
        return new Promise<HTTPResponse>(resolver -> new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setRequestMethod(method);
                if (range != null) c.setRequestProperty("Range", range);
                if (body != null) {
                    c.setDoOutput(true);
                    OutputStream os = c.getOutputStream();
                    os.write(body);
                    os.close();
                }
                int code = c.getResponseCode();
                if (code >= 300) {
                    resolver.error(new HTTPError(code));
                    return;
                }
                InputStream is = c.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
                is.close();
                resolver.result(new HTTPResponse(code, out.toByteArray()));
            } catch (Exception e) {
                resolver.error(new HTTPError(0));
            }
        }, "im-http").start());
    }
}
