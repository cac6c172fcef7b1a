/*
 * Static facade that forwards HTTP download, upload and token requests, with their arguments in
 * order, to one shared HttpRuntime. That runtime is an HttpRuntimeProvider built once when the
 * class loads, and its promises are returned as they are.
 */
package im.actor.runtime;

import im.actor.runtime.http.HTTPResponse;
import im.actor.runtime.promise.Promise;

public class HTTP {

    private static HttpRuntime runtime = new HttpRuntimeProvider();

    public static Promise<HTTPResponse> getMethod(String url, int startOffset, int EndOffset, int PlanToDownload) {
        return runtime.getMethod(url, startOffset,EndOffset,PlanToDownload);
    }
    public static Promise<HTTPResponse> putMethod(String strURL,byte[] fileItem) {
        return runtime.putMethod(strURL,fileItem);
    }
    public static Promise<HTTPResponse> getQiniuToken(String url,String key) {
        return runtime.getQiniuToken(url,key);
    }
}
